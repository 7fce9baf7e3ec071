/*
 * Asks the backend to email a copy of a postcard to an address given by the user. The address is
 * checked locally first, so an invalid one fails without any request. Otherwise one blocking
 * Retrofit call is made and its status decides the outcome. Success uses the base class's empty
 * SuccessResponseValue, and every error is the base ErrorResponseValue with a message that may be
 * empty.
 */
package cards.pem.app.domain.usecase.createPostcard;

import android.text.TextUtils;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.view.common.Utilities;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

public class SendPostcardCopyToEmailUseCase extends UseCase<SendPostcardCopyToEmailUseCase.RequestValue, UseCase.ResponseValue> {

    private static final String TAG = "SendCopyToEmailUseCase";

    @Override
    protected void executeUseCase(RequestValue requestValue) {
        final int postcard_id = requestValue.getPostcardId();
        final String email = requestValue.getEmail();

        final String token = requestValue.getToken();
        if(!Utilities.checkEmail(email)) {
            // ErrorResponseValue here is the one inherited from UseCase; the qualified name
            // reaches the same class.
            getUseCaseCallback().onError(new SendPostcardCopyToEmailUseCase.ErrorResponseValue("Email non valida"));
            return;
        }else {
            // The raw token is sent after a "token " prefix, and the language code and the checked
            // address are sent with the request.
            Call<JsonObject> sendCopyToEmail = BackendRetrofitManager.getInstance().getPostcardApiService().sendCopyToUserEmail(
                    PEMApplication.getLanguage(2),
                    "token " + token,
                    postcard_id,
                    Collections.singletonMap("email", email));
            try {
                Response<JsonObject> resendPostcardCopyResponse = sendCopyToEmail.execute();
                int code = resendPostcardCopyResponse.code();
                switch (code) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                    case HttpURLConnection.HTTP_NO_CONTENT: {
                        String message = "";
                        if(resendPostcardCopyResponse.body() != null) {
                            message = resendPostcardCopyResponse.body().get("message").getAsString();
                        }
                        // No data is passed on success; the caller only learns that the request
                        // was accepted.
                        getUseCaseCallback().onSuccess(new SuccessResponseValue());
                        break;
                    }
                    case HttpURLConnection.HTTP_NOT_FOUND:
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                    // 401 is handled like 400 and 404, with no separate type, unlike
                    // ValidateQrCodeUseCase.
                    case HttpURLConnection.HTTP_UNAUTHORIZED: {
                        String message = "";
                        if(resendPostcardCopyResponse.errorBody() != null) {
                            message = resendPostcardCopyResponse.errorBody().string();
                        }
                        // The bound check keeps the substring indices in order: for {"error":"Bad
                        // code"} the text from two past the colon up to the last two characters is
                        // Bad code, while for a:b the test 3 <= 1 fails and the whole text is
                        // returned.
                        if(!TextUtils.isEmpty(message) && message.contains(":") && message.indexOf(":")+2 <= message.length()-2)
                            getUseCaseCallback().onError(new ErrorResponseValue(
                                                message.substring(message.indexOf(":")+2, message.length()-2)));
                        else
                            getUseCaseCallback().onError(new ErrorResponseValue(message));
                        break;
                    }
                    default:
                        // Any other status, server errors included, reports an empty message.
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                }

            } catch (IOException e) {
                // Connection failures pass on the exception text, which may be null.
                getUseCaseCallback().onError(new ErrorResponseValue(e.getMessage()));
            }
        }
    }

    /**
     * Inner class built through a use-case instance; the constructor order is token, postcard id,
     * email, and the token is stored without the prefix.
     */
    public final class RequestValue implements UseCase.RequestValues {

        int postcardId;
        String email;
        String token;

        public RequestValue(String token, int postcardId, String email) {
            this.token = token;
            this.postcardId = postcardId;
            this.email = email;
        }

        public int getPostcardId() {
            return postcardId;
        }

        public String getToken() {
            return token;
        }

        public String getEmail() {
            return email;
        }
    }

}
