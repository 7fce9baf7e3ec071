/*
 * Drives a two-step Facebook sign-up. First, loginWithFacebook asks the use case for a Facebook
 * token and hands it to the view. The view then calls userRegister with a device id and that
 * token, and the same use case, given a RequestValue with both values, returns the user profile.
 * Both steps share one LoginWithFacebookUseCase, built from either a Fragment or an Activity
 * together with the Facebook CallbackManager. On registration success, the returned profile is
 * copied into PEMApplication's global user state before the view is told.
 */
package cards.pem.app.presenter.profile;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.profile.LoginWithFacebookUseCase;
import cards.pem.app.presenter.DeviceInfoPresenter;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;

/**
 * Implementation of ProfileContract.Presenter
 */
public class ProfilePresenterImpl extends DeviceInfoPresenter implements ProfileContract.Presenter {

    private ProfileContract.View profileView;
    private LoginWithFacebookUseCase loginWithFacebookUseCase;


    /**
     * The two constructors differ only in the host passed to the use case; both register this
     * presenter with the view.
     */
    public ProfilePresenterImpl(ProfileContract.View profileView, Fragment fragment, CallbackManager callbackManager) {
        this.profileView = profileView;
        loginWithFacebookUseCase = new LoginWithFacebookUseCase(fragment, callbackManager);
        this.profileView.setPresenter(this);
    }

    public ProfilePresenterImpl(ProfileContract.View profileView, Activity activity, CallbackManager callbackManager) {
        this.profileView = profileView;
        loginWithFacebookUseCase = new LoginWithFacebookUseCase(activity, callbackManager);
        this.profileView.setPresenter(this);
    }

    @Override
    public void loginWithFacebook(final String from) {
        PEMApplication.getUseCaseHandler()
                .execute(loginWithFacebookUseCase, loginWithFacebookUseCase.new RequestValue(), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        // Only a FacebookResponseValue reaches the view. Any other success type
                        // produces no view call.
                        if (response instanceof LoginWithFacebookUseCase.FacebookResponseValue) {
                            LoginWithFacebookUseCase.FacebookResponseValue responseValue = (LoginWithFacebookUseCase.FacebookResponseValue) response;
                            profileView.loginSuccess(responseValue.getFacebookToken());
                        }
                    }

                    @Override
                    public void onError(UseCase.ResponseValue errorResponse) {
                        // Cancel, failure and email-grant-denied each have their own view call.
                        // Any other error type produces no view call.
                        if (errorResponse instanceof LoginWithFacebookUseCase.CancelResponseValue) {
                            profileView.loginCancelled();
                        } else if (errorResponse instanceof LoginWithFacebookUseCase.FailureResponseValue) {
                            profileView.showConnectionError();
                        } else if (errorResponse instanceof LoginWithFacebookUseCase.EmailGrantDeniedResponseValue) {
                            profileView.showEmailGrantDeniedError();
                        }

                    }
                });
    }

    @Override
    public void userRegister(final int deviceId, final String accessToken, final String from) {
        PEMApplication.getUseCaseHandler()
                .execute(loginWithFacebookUseCase, loginWithFacebookUseCase.new RequestValue(deviceId, accessToken), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        // Only a SuccessResponseValue carries the user profile. Any other success
                        // type leaves state and view untouched.
                        if (response instanceof LoginWithFacebookUseCase.SuccessResponseValue) {
                            LoginWithFacebookUseCase.SuccessResponseValue responseValue = (LoginWithFacebookUseCase.SuccessResponseValue) response;
                            // Tracking runs first, with the caller's from label, before any global
                            // state changes.
                            CustomEventTracker.trackNewRegistrationWithFB(from);
                            UserProfileDomainModel userProfile = responseValue.getUser();
                            PEMApplication.setUserTokenAuth(userProfile.getUserAuthToken());
                            PEMApplication.setUserId(userProfile.getUserId());
                            // Clears the SDK's current Facebook token once the app's own auth
                            // token and user id are stored.
                            AccessToken.setCurrentAccessToken(null);
                            PEMApplication.setUserCreditsNumber(userProfile.getCredit());
                            PEMApplication.setUserSentPostcardsNumber(userProfile.getPostcardsSent());
                            // The preferred email is only filled when it is empty, so an address
                            // already stored is kept.
                            if (TextUtils.isEmpty(PEMApplication.getUserPreferredEmail()))
                                PEMApplication.setUserPreferredEmail(userProfile.getUserEmail());
                            // The view is told last, after the token, id, credits, postcard count
                            // and email are all stored.
                            profileView.userRegistered();
                        }
                    }

                    @Override
                    public void onError(UseCase.ResponseValue errorResponse) {
                        // Every error except FailureResponseValue, including a cancel, is shown as
                        // a login failure.
                        if (errorResponse instanceof LoginWithFacebookUseCase.FailureResponseValue) {
                            profileView.showConnectionError();
                        } else {
                            profileView.loginFailure();
                        }
                    }
                });

    }


}
