/*
 * Declares two view and presenter pairs. The first covers Facebook sign-in and registration, and
 * its presenter also carries device-info behaviour from BasicDeviceInfoPresenter. The second
 * covers showing, editing, logging out of and deleting a profile. Each view method reports one
 * outcome of an action started through the matching presenter.
 */
package cards.pem.app.presenter.profile;

import android.content.Context;

import cards.pem.app.presenter.BasicDeviceInfoPresenter;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.presenter.model.DifferenceProfileModel;
import cards.pem.app.presenter.model.UserProfileModel;
import cards.pem.app.view.BasicView;

/**
 * This specifies the contract between the profile views and their presenters.
 **/
public interface ProfileContract {

    interface View extends BasicView<BasicPresenter> {

        /**
         * Receives the Facebook token from the first login step. Registering with it is a separate
         * later call to userRegister.
         */
        void loginSuccess(String facebookToken);

        void loginFailure();

        void showConnectionError();

        void loginCancelled();

        void userRegistered();

        void showEmailGrantDeniedError();
    }

    interface Presenter extends BasicDeviceInfoPresenter {

        /**
         * Handles the business logic for the login with Facebook.
         *
         */
        void loginWithFacebook(final String from);

        /**
         * Takes a device id and the access token obtained through loginSuccess. The implementation
         * passes from to registration event tracking.
         */
        void userRegister(final int deviceId, final String accessToken, final String from);
    }


    interface ShowProfileView extends BasicView<BasicPresenter> {

        void setUserProfile(final UserProfileModel userProfileModel);

        void errorSetUserProfile();

        void userDetailModified();

        void errorModifyUserDetail();

        void logoutSuccess();

        void logoutFailure();

        void sessionExpired();

        void removeAccountSuccess();

        /**
         * The message comes from the error response of the removal use case.
         */
        void removeAccountFailure(String message);

    }

    interface ShowProfilePresenter extends BasicPresenter {
        /**
         * The two-argument overload behaves as if useCache were true.
         */
        void getUserProfile(String userAuthToken, int userId, boolean useCache);

        /**
         * newsletterModified is needed because the difference model carries no newsletter field
         * for the presenter to check.
         */
        void saveProfile(final String userToken, final DifferenceProfileModel differenceProfileModel, boolean newsletterModified, Context context);

        void getUserProfile(String userAuthToken, int userId);

        void logout(String userAuthToken);

        void removeAccount(String userAuthToken);
    }

}
