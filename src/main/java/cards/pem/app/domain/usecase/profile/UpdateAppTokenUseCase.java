/*
 * Sends an app token update to the backend under the user's token and only logs the outcome.
 * Statuses 200, 202 and 204 log success under the tag UPDATE_FCM_TOKEN, 401 logs an error, and
 * other codes do nothing; none of these paths calls the use case callback.
 */
package cards.pem.app.domain.usecase.profile;

import android.util.Log;

import cards.pem.app.domain.model.jsonModel.UpdateAppTokenRequestBodyModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;

import com.google.gson.JsonElement;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateAppTokenUseCase extends UseCase<UpdateAppTokenUseCase.RequestValue, UseCase.ResponseValue> {


    public UpdateAppTokenUseCase() {
    }

    @Override
    protected void executeUseCase(RequestValue requestValue) {
        // Unlike the other calls in this package, no language argument is passed; the first
        // argument is the user token with the token prefix and a space.
        Call<JsonElement> call =
                BackendRetrofitManager.getInstance()
                        .getRegisterApiService().updateAppToken(
                        "token " + requestValue.getToken(),
                        requestValue.getUpdateAppTokenRequestBodyModel());
        try {
            Response<JsonElement> response = call.execute();

            if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_ACCEPTED || response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                Log.d("UPDATE_FCM_TOKEN", "success");
            } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {

                Log.d("UPDATE_FCM_TOKEN", "error");
            }

        } catch (Exception e) {
            // The catch takes any Exception, not just IOException, and it is the only path that
            // reaches the callback, with the message connection error.
            getUseCaseCallback().onError(new ErrorResponseValue("connection error"));
        }
    }

    public final class RequestValue implements RequestValues {
        private final String token;
        private final UpdateAppTokenRequestBodyModel updateAppTokenRequestBodyModel;

        public RequestValue(String token, UpdateAppTokenRequestBodyModel updateAppTokenRequestBodyModel) {
            this.token = token;
            this.updateAppTokenRequestBodyModel = updateAppTokenRequestBodyModel;
        }

        public String getToken() {
            return token;
        }

        public UpdateAppTokenRequestBodyModel getUpdateAppTokenRequestBodyModel() {
            return updateAppTokenRequestBodyModel;
        }
    }
}
