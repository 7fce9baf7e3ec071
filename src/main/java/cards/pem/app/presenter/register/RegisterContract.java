/*
 * Declares the registration screen's two-way interface: the presenter creates an account and
 * uploads an avatar, and the view hears about account success or failure, the avatar outcome,
 * connection trouble and four kinds of password rejection.
 */
package cards.pem.app.presenter.register;

import android.net.Uri;

import cards.pem.app.presenter.BasicDeviceInfoPresenter;
import cards.pem.app.presenter.model.DifferenceProfileModel;
import cards.pem.app.presenter.model.UserProfileModel;
import cards.pem.app.view.BasicView;

public interface RegisterContract {

    interface View extends BasicView<Presenter> {

        void showRegisterSuccess(UserProfileModel userProfileModel);

        void showRegisterFailure();

        /**
         * Avatar failure still carries the profile model, so the view can carry on with the
         * registered user.
         */
        void showSetAvatarFailure(UserProfileModel userProfileModel);

        void showSetAvatarSuccess(UserProfileModel userProfileModel);

        void showConnectionError();

        void showPasswordShort();

        void showPasswordNumeric();

        void showPasswordCommon();

        void showPasswordSimilar();
    }

    interface Presenter extends BasicDeviceInfoPresenter {

        void register(Uri uri, String firstName, String lastName, String email, String password, int deviceId, String from, boolean newsletter);

        void saveAvatarImage(DifferenceProfileModel differenceProfileModel, String userToken, UserProfileModel userProfileModel);
    }
}
