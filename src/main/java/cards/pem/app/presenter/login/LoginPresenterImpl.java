/*
 * Turns login requests from the view into runs on the application's shared use-case handler and
 * maps each result to one view callback. Both login routes end in the same success step. That step
 * copies user id, auth token, credits and sent-postcard count from the returned profile into
 * PEMApplication's static state, marks the email as verified, fills the preferred email only when
 * none is stored, then calls showLoginSuccess. Facebook login runs the same use case twice: first
 * with an empty request to get a token, then with the device id and that token.
 */
package cards.pem.app.presenter.login;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.profile.LoginUseCase;
import cards.pem.app.domain.usecase.profile.LoginWithFacebookUseCase;
import cards.pem.app.presenter.DeviceInfoPresenter;

import com.facebook.CallbackManager;

public class LoginPresenterImpl extends DeviceInfoPresenter implements LoginContract.Presenter {

    private static final String TAG = "LoginPresenterImpl";

    private LoginUseCase loginUseCase;
    private LoginWithFacebookUseCase loginWithFacebookUseCase;
    private LoginContract.View view;

    public LoginPresenterImpl(LoginContract.View view, CallbackManager callbackManager) {
        this.view = view;
        loginUseCase = new LoginUseCase();
        // The view must be a Fragment or an Activity; anything else fails the Activity cast with a
        // ClassCastException, so the Facebook use case is built with whichever of the two host
        // types the view is.
        if (view instanceof Fragment) {
            loginWithFacebookUseCase = new LoginWithFacebookUseCase((Fragment) view, callbackManager);
        } else {
            loginWithFacebookUseCase = new LoginWithFacebookUseCase((Activity) view, callbackManager);
        }
        // Registers with the view only after both use cases exist, so a call the view makes from
        // setPresenter never finds a null use case.
        this.view.setPresenter(this);
    }

    /**
     * deviceId goes straight into the request here, whereas the Facebook route reads it from
     * PEMApplication.getUserDeviceId().
     */
    @Override
    public void login(String username, String password, int deviceId) {
        PEMApplication.getUseCaseHandler().execute(loginUseCase, loginUseCase.new RequestValue(username, password, deviceId), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                // The cast assumes success is always reported as SuccessResponseValue; any other
                // type throws ClassCastException inside the callback.
                UserProfileDomainModel userProfileModel = ((LoginUseCase.SuccessResponseValue) response).getUserProfileDomainModel();
                PEMApplication.setUserId(userProfileModel.getUserId());
                PEMApplication.setUserTokenAuth(userProfileModel.getUserAuthToken());
                PEMApplication.setUserCreditsNumber(userProfileModel.getCredit());
                PEMApplication.setUserSentPostcardsNumber(userProfileModel.getPostcardsSent());
                // Success always sets the verified flag to true; the unverified case comes through
                // onError as EmailNotVerifiedError instead.
                PEMApplication.setEmailVerified(true);

                // A null or empty stored preferred email is replaced by the profile's email, while
                // any non-empty one is kept, so an earlier choice survives a new login.
                if (TextUtils.isEmpty(PEMApplication.getUserPreferredEmail())) {
                    PEMApplication.setUserPreferredEmail(userProfileModel.getUserEmail());
                }
                view.showLoginSuccess();
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                // Anything that is neither a connection error nor EmailNotVerifiedError, including
                // unknown response types, shows the generic login failure.
                if (response instanceof LoginUseCase.ConnectionErrorResponseValue) {
                    view.showConnectionError();
                } else if (response instanceof LoginUseCase.EmailNotVerifiedError) {
                    view.emailNotVerified();
                } else {
                    view.showLoginFailure();
                }
            }
        });
    }

    @Override
    public void loginWithFacebook() {
        // First pass with an empty RequestValue; its success carries the Facebook token that the
        // second pass needs.
        PEMApplication.getUseCaseHandler().execute(loginWithFacebookUseCase, loginWithFacebookUseCase.new RequestValue(), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                LoginWithFacebookUseCase.FacebookResponseValue facebookResponseValue = (LoginWithFacebookUseCase.FacebookResponseValue) response;

                // Second pass on the same use case, now with the stored device id and the
                // first-pass token; its success yields the user profile, stored the same way as in
                // password login.
                PEMApplication.getUseCaseHandler().execute(loginWithFacebookUseCase, loginWithFacebookUseCase.new RequestValue(PEMApplication.getUserDeviceId(), facebookResponseValue.getFacebookToken()), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        UserProfileDomainModel user = ((LoginWithFacebookUseCase.SuccessResponseValue) response).getUser();
                        PEMApplication.setUserId(user.getUserId());
                        PEMApplication.setUserTokenAuth(user.getUserAuthToken());
                        PEMApplication.setUserCreditsNumber(user.getCredit());
                        PEMApplication.setUserSentPostcardsNumber(user.getPostcardsSent());
                        PEMApplication.setEmailVerified(true);

                        if (TextUtils.isEmpty(PEMApplication.getUserPreferredEmail())) {
                            PEMApplication.setUserPreferredEmail(user.getUserEmail());
                        }
                        view.showLoginSuccess();


                    }

                    @Override
                    public void onError(UseCase.ResponseValue response) {

                        // Any ErrorResponseValue is shown as a connection problem, and every other
                        // error type falls back to login failure.
                        if (response instanceof UseCase.ErrorResponseValue) {
                            view.showConnectionError();
                        } else {
                            view.showLoginFailure();
                        }
                    }
                });
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                // A cancel maps to a plain login failure, FailureResponseValue to a connection
                // error, and a denied email grant to its own error.
                if (response instanceof LoginWithFacebookUseCase.CancelResponseValue) {
                    view.showLoginFailure();
                } else if (response instanceof LoginWithFacebookUseCase.FailureResponseValue) {
                    view.showConnectionError();

                } else if (response instanceof LoginWithFacebookUseCase.EmailGrantDeniedResponseValue) {
                    view.showEmailGrantDeniedError();
                }
            }
        });
    }
}
