/*
 * Deletes the user's account: local history postcards and drafts are removed from Realm, then the
 * token is sent to the backend's removeAccount call. Any status from 200 to 210 inclusive counts
 * as success, so 204 succeeds and 211 does not.
 */
package cards.pem.app.domain.usecase.profile;

import android.text.TextUtils;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;

import com.google.gson.JsonElement;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class RemoveAccountUseCase extends UseCase<RemoveAccountUseCase.RequestValue, UseCase.ResponseValue> {

    public RemoveAccountUseCase(){ }

    @Override
    protected void executeUseCase(RemoveAccountUseCase.RequestValue requestValue) {
        // Local cleanup happens before the backend call, whatever its result.
        RealmManager.removeAllHistoryPostcards();
        RealmManager.removeAllDrafts();

        Call<JsonElement> call = BackendRetrofitManager.getInstance()
                .getRegisterApiService().removeAccount(
                        PEMApplication.getLanguage(2),
                        "token " + requestValue.getToken());
        try {
            Response<JsonElement> response = call.execute();
            if (response.code() >=200 && response.code() <= 210) {
                getUseCaseCallback().onSuccess(new UseCase.SuccessResponseValue());
            } else {
                String error = "";
                if (response.errorBody() != null) {
                    error = response.errorBody().string();
                }

                // The error text is the part after the first colon and one more character, minus
                // the last two characters; if that range would be reversed, as for the body x:,
                // the raw body is reported.
                if(!TextUtils.isEmpty(error) && error.contains(":") && error.indexOf(":") + 2 <= error.length() - 2) {
                    getUseCaseCallback().onError(new UseCase.ErrorResponseValue(
                            error.substring(error.indexOf(":") + 2, error.length() - 2)));
                }else {
                    getUseCaseCallback().onError(new UseCase.ErrorResponseValue(error));
                }
            }
        } catch (IOException e) {
            // Here only execute and errorBody().string() throw IOException; the stack trace is
            // printed and an empty-message error is sent.
            e.printStackTrace();
            getUseCaseCallback().onError(new ErrorResponseValue(""));
        }
    }

    public final class RequestValue implements RequestValues{
        private final String token;

        public RequestValue(String token){
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
