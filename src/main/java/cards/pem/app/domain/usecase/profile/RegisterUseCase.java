/*
 * Registers a new account by sending the user's details to the backend and turning the synchronous
 * reply into one response value. A 201 stores the returned profile in Realm and puts the user's
 * email and name in PEMApplication. A 409 means the email is taken, a 400 is read as a list of
 * password rule codes, and other codes take the backend's error message. Network failures get
 * ConnectionErrorResponseValue, apart from server-side rejections. Each error subtype carries an
 * empty message, so the type, not the text, holds the reason.
 */
package cards.pem.app.domain.usecase.profile;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.model.jsonModel.BackendErrorMessage;
import cards.pem.app.domain.model.jsonModel.PasswordError;
import cards.pem.app.domain.model.jsonModel.UserDomainModel;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class RegisterUseCase extends UseCase<RegisterUseCase.RequestValue, UseCase.ResponseValue>{


    /**
     * These are the codes expected in the password error list of a 400 body; a code not among
     * these four sets no flag.
     */
    private static final String PASSWORD_TOO_COMMON = "password_too_common";
    private static final String PASSWORD_TOO_SIMILAR = "password_too_similar";
    private static final String PASSWORD_TOO_SHORT = "password_too_short";
    private static final String PASSWORD_ENTIRELY_NUMERIC = "password_entirely_numeric";

    public RegisterUseCase(){ }


    @Override
    protected void executeUseCase(final RequestValue requestValue) {
        Call<UserProfileDomainModel> call = BackendRetrofitManager
                .getInstance().getRegisterApiService()
                .registerUser(
                        PEMApplication.getLanguage(2),
                        requestValue.getUserDomainModel());
        try {
            Response<UserProfileDomainModel> response = call.execute();
            // Retrofit leaves body() null for non-2xx replies, so this value is only used in the
            // 201 branch.
            UserProfileDomainModel userProfileDomainModel = response.body();
            switch (response.code()) {
                case HttpURLConnection.HTTP_CREATED: //added
                    RealmManager.saveUserProfile(userProfileDomainModel);
                    PEMApplication.setUserEmail(userProfileDomainModel.getUserEmail());
                    // The stored name is the first name, one space, then the last name; a null
                    // part appears as the text null.
                    PEMApplication.setUserCompleteName(userProfileDomainModel.getFirstName() + " " +
                            userProfileDomainModel.getLastName());
                    getUseCaseCallback().onSuccess(new SuccessResponseValue(userProfileDomainModel));
                    break;
                case HttpURLConnection.HTTP_CONFLICT: //email already registered
                   getUseCaseCallback().onError(new ErrorEmailExistResponseValue(""));
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST: //password error
                    // The 400 body is parsed with a fresh Gson into PasswordError. A missing error
                    // body, malformed JSON, a null list or a null code all throw inside this try
                    // and end as a plain ErrorResponseValue.
                    Gson gson = new GsonBuilder().create();
                    try {
                        String errorMessage;
                        errorMessage = response.errorBody().string();
                        PasswordError passwordError = gson.fromJson(errorMessage, PasswordError.class);
                        List<PasswordError.ErrorMessage> codesMessage = passwordError.getPasswordErrors();
                        boolean passwordTooShort = false;
                        boolean passwordIsNumeric = false;
                        boolean passwordIsSimilar = false;
                        boolean passwordIsCommon = false;

                        // This break leaves the outer switch, not a loop, so an empty list ends
                        // the 400 case after one generic error.
                        if (codesMessage.isEmpty()) {
                            getUseCaseCallback().onError(new ErrorResponseValue(""));
                            break;
                        }

                        // Every code is scanned before anything is reported, so a reply listing
                        // several rules sets several flags, yet only one error goes out below.
                        for (PasswordError.ErrorMessage error : codesMessage) {
                            switch (error.getCodeMessage()) {
                                case PASSWORD_TOO_COMMON:
                                    passwordIsCommon = true;
                                    break;
                                case PASSWORD_ENTIRELY_NUMERIC:
                                    passwordIsNumeric = true;
                                    break;
                                case PASSWORD_TOO_SIMILAR:
                                    passwordIsSimilar = true;
                                    break;
                                case PASSWORD_TOO_SHORT:
                                    passwordTooShort = true;
                                    break;
                            }
                        }

                        // The single error reported is chosen in this order: too short, then
                        // entirely numeric, then too similar, then too common. For the codes
                        // password_too_common and password_too_short, the caller gets
                        // ErrorPasswordTooShortResponseValue. A list of only unknown codes falls
                        // through to a generic error.
                        if (passwordTooShort) {
                            getUseCaseCallback().onError(new ErrorPasswordTooShortResponseValue(""));
                        } else if (passwordIsNumeric) {
                            getUseCaseCallback().onError(new ErrorPasswordIsNumericResponseValue(""));
                        } else if (passwordIsSimilar) {
                            getUseCaseCallback().onError(new ErrorPasswordSimilarResponseValue(""));
                        } else if (passwordIsCommon) {
                            getUseCaseCallback().onError(new ErrorPasswordCommonResponseValue(""));
                        } else {
                            getUseCaseCallback().onError(new ErrorResponseValue(""));
                        }
                    } catch (Exception e) {
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                    }
                    break;
                default:
                    // Other statuses use the backend Retrofit instance's converter to read a
                    // BackendErrorMessage; a missing or unconvertible body gives an empty message.
                    if (response.errorBody() != null) {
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
                    break;
            }
        } catch (IOException e) {
            // Only execute can raise IOException this far out, since both error cases read the
            // body inside their own catch-all.
            getUseCaseCallback().onError(new ConnectionErrorResponseValue(""));
        }
    }

    public final class RequestValue implements RequestValues{

        private final UserDomainModel userDomainModel;


        /**
         * The UserDomainModel is built once here and executeUseCase sends this same object. Its
         * constructor takes deviceId before email, unlike this constructor's order.
         */
        public RequestValue(String firstName, String lastName, String email, String password,
                            int deviceId, boolean promotionEnabled) {
            userDomainModel = new UserDomainModel(firstName,lastName, deviceId, email, password, promotionEnabled);
        }

        UserDomainModel getUserDomainModel() {
            return userDomainModel;
        }

    }

    /**
     * This class shadows UseCase.SuccessResponseValue here, so the unqualified name in
     * executeUseCase means this subclass, which carries the profile.
     */
    public final class SuccessResponseValue extends UseCase.SuccessResponseValue {
        private UserProfileDomainModel userProfileDomainModel;
        public SuccessResponseValue(UserProfileDomainModel userProfileDomainModel) {
            this.userProfileDomainModel = userProfileDomainModel;
        }

        public UserProfileDomainModel getUserProfileDomainModel() {
            return userProfileDomainModel;
        }
    }

    public final class ConnectionErrorResponseValue extends ErrorResponseValue {
        ConnectionErrorResponseValue(String message) {
            super(message);
        }
    }

    public final class ErrorEmailExistResponseValue extends UseCase.ErrorResponseValue {
        ErrorEmailExistResponseValue(String message) {
            super(message);
        }
    }

    public final class ErrorPasswordTooShortResponseValue extends UseCase.ErrorResponseValue {
        ErrorPasswordTooShortResponseValue(String message) {
            super(message);
        }
    }

    public final class ErrorPasswordIsNumericResponseValue extends UseCase.ErrorResponseValue {
        ErrorPasswordIsNumericResponseValue(String message) {
            super(message);
        }
    }

    public final class ErrorPasswordCommonResponseValue extends UseCase.ErrorResponseValue {
        ErrorPasswordCommonResponseValue(String message) {
            super(message);
        }
    }

    public final class ErrorPasswordSimilarResponseValue extends UseCase.ErrorResponseValue {
        ErrorPasswordSimilarResponseValue(String message) {
            super(message);
        }
    }

}
