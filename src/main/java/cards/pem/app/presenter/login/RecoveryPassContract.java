/*
 * Pairs the password-recovery screen with its presenter: the presenter takes an email address, and
 * the view gets a success callback or one of two error callbacks.
 */
package cards.pem.app.presenter.login;

import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

public interface RecoveryPassContract {
    interface View extends BasicView<Presenter> {

        void showConnectionError();

        void showErrorForgotPassword();

        void showSuccess();
    }

    interface Presenter extends BasicPresenter {
        void recoveryPass(String email);
    }
}
