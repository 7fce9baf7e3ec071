/*
 * Pairs a presenter that takes a user token with the old and new passwords and a view with one
 * callback per outcome: success, generic failure, wrong old password, four password-rule problems,
 * connection error or expired session.
 */
package cards.pem.app.presenter.profile;

import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

public interface ChangePasswordContract {

    interface Presenter extends BasicPresenter {

        void changePassword(String userToken, String oldPassword, String newPassword);

    }


    interface View extends BasicView<BasicPresenter> {
        void changePasswordSuccess();

        void changePasswordFailure();


        void showOldPasswordInvalid();

        void showPasswordShort();

        void showPasswordNumeric();

        void showPasswordCommon();

        void showPasswordSimilar();

        void showConnectionError();

        void sessionExpired();
    }


}
