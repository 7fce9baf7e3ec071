/*
 * Pairs a view that reports whether a verification email was sent with a presenter that asks for a
 * resend using an auth token.
 */
package cards.pem.app.presenter.verificationEmail;

import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

public interface VerificationEmailContract
{
	interface View extends BasicView<VerificationEmailContract.Presenter>
	{
		void verificationEmailSent();

		void verificationEmailNotSent();
	}

	interface Presenter extends BasicPresenter
	{
		void resendVerificationEmail(String tokenAuth);
	}
}
