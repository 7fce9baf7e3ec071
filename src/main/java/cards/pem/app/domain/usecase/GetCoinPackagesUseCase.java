/*
 * Fetches the coin packages for the current language and turns each response item into a
 * CoinPackageModel for the caller. The call sends only the language value. Status codes map to one
 * of four results. A success gives a package list, or an empty list when the body is missing. A
 * 400, 402 or 404 gives the raw error body text, a 401 gives AccessNotAuthorized, and anything
 * else gives an empty message.
 */
package cards.pem.app.domain.usecase;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.CoinPackageResponseModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.model.CoinPackageModel;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class GetCoinPackagesUseCase extends UseCase<GetCoinPackagesUseCase.RequestValues, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        Call<List<CoinPackageResponseModel>> call = null;
        try {
            // The request carries no auth header, and execute blocks until the server answers.
            call = BackendRetrofitManager.getInstance().getPemCoinApiService().getCoinPackageList(PEMApplication.getLanguage(2));
            Response<List<CoinPackageResponseModel>> response = call.execute();
            if (response != null) {
                switch (response.code()) {
                    // 200, 201 and 204 are handled alike. A null body, as a 204 gives, is an empty
                    // list.
                    case HttpsURLConnection.HTTP_CREATED:
                    case HttpsURLConnection.HTTP_OK:
                    case HttpsURLConnection.HTTP_NO_CONTENT:
                        List<CoinPackageResponseModel> body = response.body();
                        if (body != null) {
                            // Items are converted in response order, one CoinPackageModel per
                            // item.
                            List<CoinPackageModel> packagesList = new ArrayList<>();
                            for (CoinPackageResponseModel responseModel : body) {
                                packagesList.add(new CoinPackageModel(responseModel));
                            }
                            getUseCaseCallback().onSuccess(new SuccessResponseValue(packagesList));
                        } else {
                            getUseCaseCallback().onSuccess(new SuccessResponseValue(new ArrayList<>()));
                        }
                        break;
                    case HttpsURLConnection.HTTP_BAD_REQUEST:
                    case HttpsURLConnection.HTTP_PAYMENT_REQUIRED:
                    case HttpsURLConnection.HTTP_NOT_FOUND:
                        // The error body is passed on as unparsed text rather than decoded into
                        // BackendErrorMessage.
                        String responseMessage = "";
                        if (response.errorBody() != null) {
                            // string() consumes the body and may throw IOException. The outer
                            // catch then reports the exception message.
                            responseMessage = response.errorBody().string();
                        }
                        getUseCaseCallback().onError(new ErrorResponseValue(responseMessage));
                        break;
                    case HttpsURLConnection.HTTP_UNAUTHORIZED:
                        // AccessNotAuthorized extends the base UseCase.ErrorResponseValue, not
                        // this class's nested ErrorResponseValue, so callers must check for it by
                        // its own type.
                        getUseCaseCallback().onError(new AccessNotAuthorized());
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

    public class RequestValues implements UseCase.RequestValues {
        private String token;

        public RequestValues(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * The list is never null: it is empty when the server sent no body.
     */
    public class SuccessResponseValue implements UseCase.ResponseValue {
        private List<CoinPackageModel> coinPackages;

        public SuccessResponseValue(List<CoinPackageModel> coinPackages) {
            this.coinPackages = coinPackages;
        }

        public List<CoinPackageModel> getCoinPackages() {
            return coinPackages;
        }
    }

    /**
     * The message is empty, the raw error body text, or an exception message that may be null.
     */
    public class ErrorResponseValue implements UseCase.ResponseValue {
        private String errorMessage;

        public ErrorResponseValue(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public final class AccessNotAuthorized extends UseCase.ErrorResponseValue {

        public AccessNotAuthorized() {
            super("");
        }
    }
}
