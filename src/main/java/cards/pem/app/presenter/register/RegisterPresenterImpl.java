/*
 * Registers a new account through the use-case handler, saves the returned profile into
 * application-wide state, then hands the profile to the view. Each rejection reason is mapped to
 * its own view message. A separate call uploads a profile image with a user token, which
 * registration stores through PEMApplication.setUserTokenAuth. When that call carries a non-empty
 * image URI, it also updates the stored avatar.
 */
package cards.pem.app.presenter.register;

import android.net.Uri;
import android.text.TextUtils;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.profile.ChangeImageProfileUseCase;
import cards.pem.app.domain.usecase.profile.RegisterUseCase;
import cards.pem.app.presenter.DeviceInfoPresenter;
import cards.pem.app.presenter.model.DifferenceProfileModel;
import cards.pem.app.presenter.model.UserProfileModel;

public class RegisterPresenterImpl extends DeviceInfoPresenter implements RegisterContract.Presenter {

    private RegisterUseCase registerUseCase;
    private ChangeImageProfileUseCase changeImageProfileUseCase;

    private RegisterContract.View registerView;

    /**
     * Builds its own use-case instances and registers itself on the view, so the view must be
     * ready to accept a presenter.
     */
    public RegisterPresenterImpl(RegisterContract.View registerView) {
        this.registerView = registerView;
        this.registerUseCase = new RegisterUseCase();
        this.changeImageProfileUseCase = new ChangeImageProfileUseCase();
        this.registerView.setPresenter(this);
    }

    @Override
    public void register(Uri uri, String firstName, String lastName, String email, String password, int deviceId, final String from, final boolean newsletter) {
        PEMApplication.getUseCaseHandler().execute(registerUseCase, registerUseCase.new RequestValue(firstName, lastName, email, password, deviceId, newsletter),
                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {

                        CustomEventTracker.trackNewRegistrationClassic(from);

                        // A success response is expected to be
                        // RegisterUseCase.SuccessResponseValue; any other type throws
                        // ClassCastException here.
                        UserProfileDomainModel userProfileDomainModel = ((RegisterUseCase.SuccessResponseValue) response).getUserProfileDomainModel();

                        UserProfileModel userProfileModel = new UserProfileModel(userProfileDomainModel);

                        // Global session values are written before the view is notified, so the
                        // view can read the new user id, token, credits and sent count at once.
                        PEMApplication.setUserId(userProfileModel.getUserId());
                        PEMApplication.setUserTokenAuth(userProfileModel.getUserAuthToken());
                        PEMApplication.setUserCreditsNumber(userProfileModel.getCredit());
                        PEMApplication.setUserSentPostcardsNumber(userProfileModel.getPostcardsSent());
                        // Keeps a preferred email the user already set; TextUtils.isEmpty treats
                        // null and empty alike, so the registration email is stored only in those
                        // cases.
                        if (TextUtils.isEmpty(PEMApplication.getUserPreferredEmail())) {
                            PEMApplication.setUserPreferredEmail(userProfileModel.getUserEmail());
                        }

                        PEMApplication.setUserAvatar(userProfileModel.getUserProfileImage());

                        registerView.showRegisterSuccess(userProfileModel);
                    }

                    @Override
                    public void onError(UseCase.ResponseValue response) {
                        // check if the error is that the email address already exist
                        if (response instanceof RegisterUseCase.ErrorEmailExistResponseValue) {
                            registerView.showRegisterFailure();
                        } else if (response instanceof RegisterUseCase.ErrorPasswordTooShortResponseValue) {
                            // display the error for short password
                            registerView.showPasswordShort();
                        } else if (response instanceof RegisterUseCase.ErrorPasswordIsNumericResponseValue) {
                            // display the error for a numeric only password
                            registerView.showPasswordNumeric();
                        } else if (response instanceof RegisterUseCase.ErrorPasswordCommonResponseValue) {
                            // display the error for a common password
                            registerView.showPasswordCommon();
                        } else if (response instanceof RegisterUseCase.ErrorPasswordSimilarResponseValue) {
                            // display the error for a too similar password
                            registerView.showPasswordSimilar();
                        } else {
                            // Any response not matched above, including error types this chain
                            // does not know, is shown as a connection error.
                            registerView.showConnectionError();
                        }
                    }
                });
    }

    @Override
    public void saveAvatarImage(final DifferenceProfileModel differenceProfileModel, final String userToken, final UserProfileModel userProfileModel) {
        // The request carries the change model and the token; the profile model is only passed
        // back to the view in both outcomes.
        PEMApplication.getUseCaseHandler().execute(changeImageProfileUseCase, changeImageProfileUseCase.new RequestValues(differenceProfileModel, userToken),
                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {

                        // Only a non-empty image URI replaces the stored avatar; with a null or
                        // empty URI the previous avatar stays.
                        if (!TextUtils.isEmpty(differenceProfileModel.getImageUri())) {
                            PEMApplication.setUserAvatar(differenceProfileModel.getImageUri());
                        }

                        registerView.showSetAvatarSuccess(userProfileModel);
                    }

                    @Override
                    public void onError(UseCase.ResponseValue response) {
                        registerView.showSetAvatarFailure(userProfileModel);
                    }
                });
    }
}
