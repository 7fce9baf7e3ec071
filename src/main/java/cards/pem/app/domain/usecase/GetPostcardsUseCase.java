/*
 * Loads a postcard list and reports it through the use-case callback. Drafts come straight from
 * the local Realm store. Sent postcards need a logged-in user: the cached list is read first, then
 * refreshed from the backend with one blocking Retrofit call. A 2xx reply with a body replaces the
 * cached list and is saved back. A 2xx reply without a body returns the cached list as success,
 * and every error outcome also carries the cached list so the caller can still show it.
 */
package cards.pem.app.domain.usecase;

import android.text.TextUtils;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.model.jsonModel.SendPostcardResponseModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.model.PostcardModel;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class GetPostcardsUseCase extends UseCase<GetPostcardsUseCase.RequestValues, UseCase.ResponseValue> {
    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Drafts are answered from local storage only, without checking login or touching the
        // network.
        if (requestValues.isRequestDraft()) {
            List<PostcardModel> postcards = RealmManager.getDraftPostcards();
            getUseCaseCallback().onSuccess(new SuccessResponseValue(postcards));
            return;
        }

        // A logged-out user gets success with a new empty list, not an error, so no request
        // without a token is sent.
        if (!PEMApplication.isLogged()) {
            getUseCaseCallback().onSuccess(new SuccessResponseValue(new ArrayList<>()));
            return;
        }

        // The cached sent list is loaded before the request so each error path below can hand it
        // back to the caller.
        List<PostcardModel> postcards = RealmManager.getSentPostcards();
        try {
            // execute() blocks the calling thread; the header value is the stored auth token after
            // a "token " prefix.
            final Response<List<SendPostcardResponseModel>> response = BackendRetrofitManager.getInstance().getPostcardApiService().getSentPostcardList(PEMApplication.getLanguage(2),
                    "token " + PEMApplication.getUserTokenAuth()).execute();
            if (response != null) {
                int code = response.code();
                switch (code) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                    case HttpURLConnection.HTTP_NO_CONTENT:
                        List<SendPostcardResponseModel> postcardsResponse = response.body();
                        // A 204 reply has no body, so this branch returns the cached list
                        // unchanged.
                        if (postcardsResponse == null) {
                            getUseCaseCallback().onSuccess(new SuccessResponseValue(postcards));
                            break;
                        }

                        // The list is cleared and refilled in place, so the object passed to
                        // saveSentPostcards is the same one reported to the callback.
                        postcards.clear();
                        for (SendPostcardResponseModel postcardResponse : postcardsResponse) {
                            postcards.add(new PostcardModel(postcardResponse));
                        }

                        RealmManager.saveSentPostcards(postcards, true);
                        getUseCaseCallback().onSuccess(new SuccessResponseValue(postcards));
                        break;
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                    case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        String message = "";
                        if (response.errorBody() != null) {
                            message = response.errorBody().string();
                        }

                        // Strips a JSON-like wrapper: for {"error":"Bad code"} the text starts two
                        // characters after the colon and drops the last two, giving Bad code;
                        // otherwise the raw body, possibly empty, is used.
                        if (!TextUtils.isEmpty(message) && message.contains(":") && message.length() > 2)
                            getUseCaseCallback().onError(new ErrorResponseValue(
                                    message.substring(message.indexOf(":") + 2, message.length() - 2), postcards));
                        else
                            getUseCaseCallback().onError(new ErrorResponseValue(message, postcards));
                        break;
                    default:
                        getUseCaseCallback().onError(new ErrorResponseValue("", postcards));
                }
            } else {
                getUseCaseCallback().onError(new ErrorResponseValue("", postcards));
            }
        } catch (Exception e) {
            getUseCaseCallback().onError(new ErrorResponseValue(e.getMessage(), postcards));
        }
    }

    /**
     * Inner rather than static, so a caller builds it through an instance, as useCase.new
     * RequestValues(true).
     */
    public class RequestValues implements UseCase.RequestValues {

        private boolean requestDraft;

        public RequestValues(boolean requestDraft) {
            this.requestDraft = requestDraft;
        }

        public boolean isRequestDraft() {
            return requestDraft;
        }
    }

    public class SuccessResponseValue implements UseCase.ResponseValue {
        private List<PostcardModel> postcards;

        public SuccessResponseValue(List<PostcardModel> postcards) {
            this.postcards = postcards;
        }

        public List<PostcardModel> getPostcards() {
            return postcards;
        }
    }

    /**
     * Carries the cached postcards alongside the message so an error screen can still list them.
     */
    public class ErrorResponseValue implements UseCase.ResponseValue {
        private String errorMessage;

        private List<PostcardModel> postcards;

        public ErrorResponseValue(String errorMessage, List<PostcardModel> postcards) {
            this.errorMessage = errorMessage;
            this.postcards = postcards;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public List<PostcardModel> getPostcards() {
            return postcards;
        }
    }
}
