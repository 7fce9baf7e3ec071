/*
 * Asks the registration API, sending the language and the auth header made of token, a space and
 * the stored token, whether the user's email is validated. The result comes from the boolean
 * email_validated field. A 401 marks the user as logged out in PEMApplication instead of reporting
 * through the callback. Other statuses and exceptions become error values.
 */
package cards.pem.app.domain.usecase;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.network.BackendRetrofitManager;

import com.google.gson.JsonElement;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class CheckEmailStatusUseCase extends UseCase<CheckEmailStatusUseCase.RequestValues, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            Call<JsonElement> call = BackendRetrofitManager.getInstance().getRegisterApiService()
                    .checkStatus(PEMApplication.getLanguage(2), "token " + PEMApplication.getUserTokenAuth());
            Response<JsonElement> response = call.execute();
            if(response != null) {
                switch (response.code()) {
                    case HttpsURLConnection.HTTP_OK:
                        // A null body, a missing field or a body that is not an object throws, and
                        // the outer catch reports it with the exception message.
                        boolean status = response.body().getAsJsonObject().get("email_validated").getAsBoolean();
                        getUseCaseCallback().onSuccess(new SuccessResponseValue(status));
                        break;
                    // On 401 only the logged-in flag is cleared. Neither onSuccess nor onError is
                    // called, so the caller receives no callback.
                    case HttpsURLConnection.HTTP_UNAUTHORIZED:
                        PEMApplication.setIsLogged(false);
                        break;
                    default:
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                        break;
                }
            } else {
                getUseCaseCallback().onError(new ErrorResponseValue(""));
            }
        } catch (Exception e) {
            getUseCaseCallback().onError(new ErrorResponseValue(e.getMessage()));
        }
    }

    /**
     * Empty, because the call takes the language and token from PEMApplication.
     */
    public class RequestValues implements UseCase.RequestValues {
    }

    public class SuccessResponseValue implements UseCase.ResponseValue {
        private boolean isValidated;

        public SuccessResponseValue(boolean isValidated) {
            this.isValidated = isValidated;
        }

        public boolean isValidated() {
            return isValidated;
        }
    }
}
