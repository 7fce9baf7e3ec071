/*
 * Runs the password-recovery use case on the shared use-case handler for an email from the view
 * and reports the outcome back to that view.
 */
package cards.pem.app.presenter.login;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.profile.RecoveryPasswordUseCase;

public class RecoveryPresenterImpl implements RecoveryPassContract.Presenter {

	private static final String TAG = "RecoverPresenterImpl";

	private RecoveryPassContract.View view;

	private RecoveryPasswordUseCase recoveryPasswordUseCase;

	public RecoveryPresenterImpl(RecoveryPassContract.View view) {

		this.view = view;
		recoveryPasswordUseCase = new RecoveryPasswordUseCase();
		// Registers with the view after the use case is created, so a call made from setPresenter
		// already finds it.
		view.setPresenter(this);
	}

	@Override
	public void recoveryPass(String email) {
		PEMApplication.getUseCaseHandler().execute(recoveryPasswordUseCase, recoveryPasswordUseCase.new RequestValues(email), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
			@Override
			public void onSuccess(UseCase.ResponseValue response) {
				view.showSuccess();
			}

			@Override
			public void onError(UseCase.ResponseValue response) {

				// Only the not-existing-email response gets its own message; every other error,
				// whatever its type, is shown as a connection error.
				if (response instanceof RecoveryPasswordUseCase.ErrorEmailNotExistResponseValue) {
					view.showErrorForgotPassword();
				} else {
					view.showConnectionError();
				}
			}
		});
	}
}
