/*
 * Logs the user out: local history postcards and drafts are deleted from Realm first, then the
 * token is sent to the backend's logout call, and the result comes back through the use case
 * callback.
 */
package cards.pem.app.domain.usecase.profile;

import android.text.TextUtils;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class LogoutUseCase extends UseCase<LogoutUseCase.RequestValue, UseCase.ResponseValue>{

    public LogoutUseCase(){ }

    @Override
    protected void executeUseCase(RequestValue requestValue) {
        // Local data is removed before the request, so it is gone even when the backend call fails
        // or cannot be reached.
        RealmManager.removeAllHistoryPostcards();
        RealmManager.removeAllDrafts();

        Call<JsonElement> call = BackendRetrofitManager.getInstance()
                .getRegisterApiService().logoutUser(
                        PEMApplication.getLanguage(2),
                        "token " + requestValue.getToken());
        try {
            Response<JsonElement> response = call.execute();
            // Only 200 is success; for other codes the error body, if any, is cut down to its
            // message text.
            if(response.code() != HttpURLConnection.HTTP_OK){

                String error = "";
                if (response.errorBody() != null) {
                    error = response.errorBody().string();
                }

                // The guard keeps the substring's start at or before its end. For {"detail":"Bad
                // token"} the colon is at 9, so the text runs from 11 to length minus 2, which is
                // 20, giving Bad token; a body too short for that is passed on whole.
                if(!TextUtils.isEmpty(error) && error.contains(":") && error.indexOf(":") + 2 <= error.length() - 2) {
                    getUseCaseCallback().onError(new ErrorResponseValue(
                            error.substring(error.indexOf(":") + 2, error.length() - 2)));
                }else {
                    getUseCaseCallback().onError(new ErrorResponseValue(error));
                }
            }else{
                getUseCaseCallback().onSuccess(new SuccessResponseValue());
            }
        } catch (IOException e) {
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
