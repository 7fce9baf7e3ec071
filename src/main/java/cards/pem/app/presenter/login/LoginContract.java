/*
 * Pairs the login screen with its presenter: the presenter takes username-and-password or Facebook
 * login requests, and the view gets one callback for success and one for each kind of failure.
 */
package cards.pem.app.presenter.login;

import cards.pem.app.presenter.BasicDeviceInfoPresenter;
import cards.pem.app.view.BasicView;

public interface LoginContract {
    interface View extends BasicView<Presenter> {

        void showLoginSuccess();

        void showLoginFailure();

        void showConnectionError();

        void emailNotVerified();

        void showEmailGrantDeniedError();
    }

    interface Presenter extends BasicDeviceInfoPresenter {

        void login(String user, String password, int deviceId);

        void loginWithFacebook();
    }
}
