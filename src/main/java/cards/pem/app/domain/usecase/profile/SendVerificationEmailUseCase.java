/*
 * Asks the backend to resend the account verification email for the user the token identifies.
 * Only 204 No Content counts as success. Any other status gives a generic ErrorResponseValue with
 * an empty message, while a network IOException becomes ConnectionErrorResponseValue, so the two
 * failures differ by type.
 */
package cards.pem.app.domain.usecase.profile;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;

public class SendVerificationEmailUseCase extends UseCase<SendVerificationEmailUseCase.RequestValue,
        UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValue requestValues) {
        Call<JsonElement> call = BackendRetrofitManager
                .getInstance().getRegisterApiService()
                .resendVerificationEmail(
                        PEMApplication.getLanguage(2),
                        "token " + requestValues.getToken());
        try {
            retrofit2.Response<JsonElement> response = call.execute();
            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                getUseCaseCallback().onSuccess(new SuccessResponseValue());
            } else {
                getUseCaseCallback().onError(new ErrorResponseValue(""));
            }

        } catch (IOException e) {
            getUseCaseCallback().onError(new ConnectionErrorResponseValue());
        }
    }

    public class RequestValue implements RequestValues{
        private String token;

        public RequestValue(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * A separate type with an empty message; the type alone marks a connection failure.
     */
    public final class ConnectionErrorResponseValue extends ErrorResponseValue {
        ConnectionErrorResponseValue() {
            super("");
        }
    }
}
