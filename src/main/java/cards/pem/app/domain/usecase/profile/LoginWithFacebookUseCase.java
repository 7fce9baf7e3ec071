/*
 * Signs a user in with Facebook in two passes through executeUseCase. A first run whose
 * RequestValue has no token opens the Facebook login screen from the stored Fragment, or else the
 * Activity, asking for public_profile and email. The SDK reports back through the FacebookCallback
 * registered on the given CallbackManager, which yields a FacebookResponseValue or an error value.
 * The caller then runs again with the device id and that token, and sendFacebookToken posts them
 * to the backend synchronously, stores the returned profile in Realm and reports it as a
 * SuccessResponseValue.
 */
package cards.pem.app.domain.usecase.profile;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.model.jsonModel.BackendErrorMessage;
import cards.pem.app.domain.model.jsonModel.UserDomainModel;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class LoginWithFacebookUseCase extends UseCase<LoginWithFacebookUseCase.RequestValue, UseCase.ResponseValue> {

    /**
     * Only one of activity and fragment is set, by whichever constructor was used; the other stays
     * null, and executeUseCase picks the fragment when it is present.
     */
    private Activity activity;
    private Fragment fragment;
    private LoginManager loginFacebookInstance;

    /**
     * The callback is registered here, before any execute, so that the result of the first pass
     * has somewhere to go; without it the login screen's outcome would not reach this use case's
     * callback.
     */
    public LoginWithFacebookUseCase(Fragment fragment, CallbackManager callbackManager) {
        this.fragment = fragment;

        initializeCallback(callbackManager);
    }

    public LoginWithFacebookUseCase(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;

        initializeCallback(callbackManager);
    }


    /**
     * Which pass runs depends only on whether the request carries a Facebook token: null starts
     * the SDK login, anything else goes straight to the backend exchange.
     */
    @Override
    protected void executeUseCase(RequestValue requestValues) {
        //first step facebook login
        if (requestValues.getFacebookToken() == null) {
            Collection<String> permissions = new ArrayList<>();
            permissions.add("public_profile");
            permissions.add("email");

            //facebook login start Activity or Fragment
            if (fragment != null) {
                // logInWithReadPermissions returns before the user finishes; the outcome arrives
                // later through the callback registered in initializeCallback, not from this
                // method.
                loginFacebookInstance.logInWithReadPermissions(fragment, permissions);
            } else {
                loginFacebookInstance.logInWithReadPermissions(activity, permissions);
            }
        } else {
            //second step facebook login
            //send facebook token to backend and get the backend profile account
            sendFacebookToken(requestValues.getDeviceId(), requestValues.getFacebookToken());
        }
    }

    //facebook callback
    private void initializeCallback(CallbackManager callbackManager) {
        loginFacebookInstance = LoginManager.getInstance();

        loginFacebookInstance.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Facebook can report success while the user has declined the email permission;
                // that case is sent through onError as EmailGrantDeniedResponseValue, so it
                // differs from a cancel or an SDK failure.
                if (loginResult.getRecentlyDeniedPermissions().contains("email")) {
                    getUseCaseCallback().onError(new EmailGrantDeniedResponseValue());
                } else {
                    getUseCaseCallback().onSuccess(new FacebookResponseValue(loginResult.getAccessToken().getToken()));
                }
            }

            @Override
            public void onCancel() {
                getUseCaseCallback().onError(new CancelResponseValue());
            }

            @Override
            public void onError(FacebookException error) {
                getUseCaseCallback().onError(new FailureResponseValue());
            }
        });
    }

    //send fb token to the backend
    private void sendFacebookToken(int deviceId, String facebookToken) {
        UserDomainModel userDomainModel = new UserDomainModel(deviceId, facebookToken);

        Call<UserProfileDomainModel> call = BackendRetrofitManager.getInstance()
                .getRegisterApiService().facebookLogin(PEMApplication.getLanguage(2),
                        userDomainModel);
        try {
            // execute runs the request on the calling thread and blocks until the backend answers.
            Response<UserProfileDomainModel> response = call.execute();
            UserProfileDomainModel userProfileDomainModel = response.body();

            // Only 201 Created counts as a login; any other status, 200 included, takes the error
            // branch. The profile is written to Realm before the success callback fires.
            if (response.code() == HttpURLConnection.HTTP_CREATED) {
                //Saving the user profile in Realm
                RealmManager.saveUserProfile(userProfileDomainModel);
                getUseCaseCallback().onSuccess(new SuccessResponseValue(
                        userProfileDomainModel));
            } else {
                if (response.errorBody() != null) {
                    // The error body is read with the backend Retrofit instance's own converter
                    // into BackendErrorMessage; a body that fails to convert, or no body at all,
                    // gives an ErrorResponseValue with an empty message.
                    Converter<ResponseBody, BackendErrorMessage>converter =
                            BackendRetrofitManager.getInstance().getBackendRetrofit()
                                    .responseBodyConverter(BackendErrorMessage.class, new Annotation[0]);
                    try {
                        BackendErrorMessage error = converter.convert(response.errorBody());
                        getUseCaseCallback().onError(new ErrorResponseValue(error.getErrorMessage()));
                    } catch (Exception e) {
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                    }
                } else {
                    getUseCaseCallback().onError(new ErrorResponseValue(""));
                }
            }
        } catch (IOException e) {
            // Network failures are reported as FailureResponseValue, the same type an SDK error
            // produces.
            getUseCaseCallback().onError(new FailureResponseValue());
        }
    }

    /**
     * RequestValue is an inner, non-static class, so it has to be created through a use case
     * instance, as in useCase.new RequestValue().
     */
    public class RequestValue implements RequestValues {
        private final int deviceId;
        private final String facebookToken;

        public RequestValue() {
            // This form serves the first pass: the null token triggers the SDK login, and the
            // device id -1 is not read on that path.
            this.deviceId = -1;
            this.facebookToken = null;
        }

        public RequestValue(int deviceId, String facebookToken) {
            this.deviceId = deviceId;
            this.facebookToken = facebookToken;
        }

        public int getDeviceId() {
            return deviceId;
        }

        String getFacebookToken() {
            return facebookToken;
        }
    }

    public class FacebookResponseValue implements ResponseValue {
        private String facebookToken;

        public FacebookResponseValue(String facebookToken) {
            this.facebookToken = facebookToken;
        }

        public String getFacebookToken() {
            return facebookToken;
        }
    }

    public class FailureResponseValue implements ResponseValue {
        public FailureResponseValue() {
        }
    }

    public class SuccessResponseValue implements ResponseValue {
        private UserProfileDomainModel user;

        public SuccessResponseValue(UserProfileDomainModel user) {
            this.user = user;
        }

        public UserProfileDomainModel getUser() {
            return user;
        }
    }

    public class CancelResponseValue implements ResponseValue {
        public CancelResponseValue() {
        }
    }

    public class EmailGrantDeniedResponseValue implements ResponseValue {
        public EmailGrantDeniedResponseValue() {
        }
    }
}
