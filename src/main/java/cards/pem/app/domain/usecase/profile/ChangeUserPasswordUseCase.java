/*
 * Changes the signed-in user's password and turns the server's answer into one specific result for
 * the caller. executeUseCase sends the current and new passwords with the user token in a
 * synchronous call; on 400 it parses the error body with Gson and classifies it. An old-password
 * error wins over all others. Otherwise the four instance flags are cleared, set from the error
 * codes and read in a fixed priority to choose one error value. The flags live on the use case
 * instance, so they carry over between runs unless cleared first.
 */
package cards.pem.app.domain.usecase.profile;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.ChangePasswordError;
import cards.pem.app.domain.model.jsonModel.ChangePasswordModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeUserPasswordUseCase extends UseCase<ChangeUserPasswordUseCase.RequestValues, UseCase.ResponseValue> {

    /**
     * Codes the server reports in the password error list; checkError compares each entry against
     * these exactly, and any other code is ignored.
     */
    private static final String PASSWORD_TOO_SHORT = "password_too_short";
    private static final String PASSWORD_ENTIRELY_NUMERIC = "password_entirely_numeric";
    private static final String PASSWORD_TOO_COMMON = "password_too_common";
    private static final String PASSWORD_TOO_SIMILAR = "password_too_similar";

    /**
     * Set by checkError and read by handleError within one 400 response; initializeErrorFlag must
     * run first or flags from an earlier response would leak in.
     */
    private boolean isShort;
    private boolean isNumeric;
    private boolean isCommon;
    private boolean isSimilar;

    @Override
    protected void executeUseCase(RequestValues values) {
        Call<JsonElement> changePasswordCall = BackendRetrofitManager.getInstance().getRegisterApiService().changePassword
                (PEMApplication.getLanguage(2), "token " + values.getUserToken(),
                        values.getChangePasswordModel());
        try {
            Response<JsonElement> response = changePasswordCall.execute();
            switch (response.code()) {
                case HttpURLConnection.HTTP_NO_CONTENT:
                    getUseCaseCallback().onSuccess(new SuccessResponseValue());
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    getUseCaseCallback().onError(new AccessNotAuthorized());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    try {
                        ChangePasswordError changePasswordError;
                        Gson gson = new GsonBuilder().create();
                        // The raw error body is read as a string and parsed here rather than
                        // through the Retrofit converter; a read failure lands in the inner catch
                        // and gives an empty-message error.
                        changePasswordError = gson.fromJson(response.errorBody().string(), ChangePasswordError.class);
                        if (checkErrorInOldPassword(changePasswordError)) {
                            getUseCaseCallback().onError(new ErrorOldPasswordInvalid());
                        } else {
                            // The order clear, collect, report is required, because handleError
                            // decides from the flags alone.
                            initializeErrorFlag();
                            checkError(changePasswordError);
                            handleError();
                        }

                    } catch (IOException e) {
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                    }
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    // Here 401 means SessionExpired while 403 means AccessNotAuthorized, unlike
                    // the other profile use cases, which treat both alike.
                    getUseCaseCallback().onError(new SessionExpired());
                    break;
                default:
                    getUseCaseCallback().onError(new ConnectionErrorResponseValue());
                    break;
            }
        } catch (IOException e) {
            // A failure of the request itself, like an unlisted status, maps to
            // ConnectionErrorResponseValue, shown as a server error.
            getUseCaseCallback().onError(new ConnectionErrorResponseValue());
        }
    }

    /**
     * An empty string means no old-password problem; any other text, even whitespace, counts as an
     * error.
     */
    private boolean checkErrorInOldPassword(ChangePasswordError changePasswordError) {
        return !changePasswordError.getOldPasswordError().equals("");
    }

    /**
     * Exactly one error is sent, chosen by the priority short, numeric, similar, common; e.g.
     * codes password_too_common and password_too_short together yield
     * ErrorPasswordTooShortResponseValue. If no known code was seen, a generic empty-message error
     * is sent.
     */
    private void handleError() {
        if (isShort)
            getUseCaseCallback().onError(new ErrorPasswordTooShortResponseValue());
        else if (isNumeric)
            getUseCaseCallback().onError(new ErrorPasswordIsNumericResponseValue());
        else if (isSimilar)
            getUseCaseCallback().onError(new ErrorPasswordSimilarResponseValue());
        else if (isCommon)
            getUseCaseCallback().onError(new ErrorPasswordCommonResponseValue());
        else
            getUseCaseCallback().onError(new ErrorResponseValue(""));
    }

    private void checkError(ChangePasswordError changePasswordError) {
        // Duplicate codes just set the same flag again, so only presence matters, not count or
        // order.
        for (ChangePasswordError.ErrorMessage errorMessage : changePasswordError.getPasswordErrors()) {
            switch (errorMessage.getCodeMessage()) {
                case PASSWORD_TOO_SHORT:
                    isShort = true;
                    break;
                case PASSWORD_ENTIRELY_NUMERIC:
                    isNumeric = true;
                    break;
                case PASSWORD_TOO_COMMON:
                    isCommon = true;
                    break;
                case PASSWORD_TOO_SIMILAR:
                    isSimilar = true;
                    break;
            }
        }
    }

    private void initializeErrorFlag() {
        isShort = false;
        isNumeric = false;
        isCommon = false;
        isSimilar = false;
    }

    public final class RequestValues implements UseCase.RequestValues {

        private String userToken;
        private ChangePasswordModel changePasswordModel;

        /**
         * The two passwords are wrapped at once into ChangePasswordModel, which becomes the
         * request body.
         */
        public RequestValues(String userToken, String currentPassword, String newPassword) {
            this.userToken = userToken;
            this.changePasswordModel = new ChangePasswordModel(currentPassword, newPassword);
        }

        public String getUserToken() {
            return userToken;
        }


        public ChangePasswordModel getChangePasswordModel() {
            return changePasswordModel;
        }
    }

    public final class SessionExpired extends ErrorResponseValue {
        public SessionExpired() {
            super("");
        }
    }

    public final class AccessNotAuthorized extends ErrorResponseValue {
        public AccessNotAuthorized() {
            super("");
        }
    }

    public final class ErrorOldPasswordInvalid extends ErrorResponseValue {
        ErrorOldPasswordInvalid() {
            super("");
        }

    }

    public final class ErrorPasswordCommonResponseValue extends ErrorResponseValue {
        ErrorPasswordCommonResponseValue() {
            super("");
        }

    }

    public final class ErrorPasswordIsNumericResponseValue extends ErrorResponseValue {
        ErrorPasswordIsNumericResponseValue() {
            super("");
        }

    }

    public final class ErrorPasswordTooShortResponseValue extends ErrorResponseValue {
        ErrorPasswordTooShortResponseValue() {
            super("");
        }
    }

    public final class ErrorPasswordSimilarResponseValue extends ErrorResponseValue {
        ErrorPasswordSimilarResponseValue() {
            super("");
        }
    }


    public final class ConnectionErrorResponseValue extends ErrorResponseValue {
        ConnectionErrorResponseValue() {
            super("");
        }
    }
}
