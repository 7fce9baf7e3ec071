/*
 * Connects the verification-email screen to the send use case. The constructor registers the
 * presenter on its view. Each resend runs the use case through the application's use-case handler
 * and turns its success or error into one of the view's two callbacks.
 */
package cards.pem.app.presenter.verificationEmail;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.profile.SendVerificationEmailUseCase;

public class VerificationEmailPresenterImpl implements VerificationEmailContract.Presenter
{
	private VerificationEmailContract.View view;
	private SendVerificationEmailUseCase sendVerificationEmailUseCase;

	public VerificationEmailPresenterImpl(VerificationEmailContract.View view)
	{
		this.view = view;
		this.sendVerificationEmailUseCase = new SendVerificationEmailUseCase();
		this.view.setPresenter(this);
	}

	@Override
	public void resendVerificationEmail(String tokenAuth)
	{
		// RequestValue is an inner class, so it is built through the use case instance, with the
		// token as its only input. Neither callback reads the response; which callback fires is
		// all the view learns.
		PEMApplication.getUseCaseHandler().execute(this.sendVerificationEmailUseCase, this.sendVerificationEmailUseCase.new RequestValue(tokenAuth), new UseCase.UseCaseCallback<UseCase.ResponseValue>()
		{
			@Override
			public void onSuccess(UseCase.ResponseValue response)
			{
				view.verificationEmailSent();
			}

			@Override
			public void onError(UseCase.ResponseValue response)
			{
				view.verificationEmailNotSent();
			}
		});
	}
}
