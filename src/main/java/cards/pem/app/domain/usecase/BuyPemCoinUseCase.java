/*
 * Runs one of three blocking backend calls for coin purchases, and reports the result through the
 * use case callback. The three calls are buying a package, completing a transaction with Braintree
 * converted payment data, and cancelling a transaction. executeUseCase computes the language value
 * and the auth header once, then branches on the request type that RequestValues fixed when it was
 * built. Failures become ErrorResponseValue messages, and where the status allows, the backend
 * error body is decoded into BackendErrorMessage. Completing a transaction also writes shared
 * application state: the profile refresh flag and the stored credit balance.
 */
package cards.pem.app.domain.usecase;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.BackendErrorMessage;
import cards.pem.app.domain.model.jsonModel.BuyPackageRequestModel;
import cards.pem.app.domain.model.jsonModel.BuyPackageResponseModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.model.BraintreeConverterModel;

import java.lang.annotation.Annotation;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class BuyPemCoinUseCase extends UseCase<BuyPemCoinUseCase.RequestValues, UseCase.ResponseValue> {

    public enum RequestType {
        BUY,
        COMPLETED,
        CANCELLED
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        String language = PEMApplication.getLanguage(2);
        // The header is the word token, a space, then the stored auth token, and all three
        // branches send this same value.
        String token = "token " + PEMApplication.getUserTokenAuth();
        // There is no default branch. A null requestType makes this enum switch throw
        // NullPointerException, and nothing in this method catches it.
        switch (requestValues.requestType) {
            case BUY:
                buyPemCoins(requestValues, language, token);
                break;
            case COMPLETED:
                completeTransaction(requestValues, language, token);
                break;
            case CANCELLED:
                cancelTransaction(requestValues, language, token);
                break;
        }
    }

    /**
     * Sends product id, quantity and promo code. A 201 gives a success that carries the parsed
     * body, a 401 gives AccessNotAuthorized, and any other status gives an error message.
     */
    private void buyPemCoins(RequestValues requestValues, String language, String token) {
        BuyPackageRequestModel body = new BuyPackageRequestModel(requestValues.getProductId(), requestValues.getQuantity(), requestValues.getPromoCode());
        try {
            Call<BuyPackageResponseModel> call = BackendRetrofitManager.getInstance().getPemCoinApiService().buyPemCoin(language, token, body);
            // execute blocks the calling thread until the server answers. A network or IO failure
            // throws into the outer catch, which reports the exception message, and that message
            // may be null.
            Response<BuyPackageResponseModel> response = call.execute();
            BuyPackageResponseModel responseBody = response.body();
            switch (response.code()) {
                // Only 201 Created counts as a successful purchase, so a 200 falls to the default
                // branch and is reported as an error.
                case HttpsURLConnection.HTTP_CREATED:
                    // responseBody is passed on without a null check, so a 201 with no body yields
                    // a success value holding null.
                    getUseCaseCallback().onSuccess(new BuyCoinsSuccessResponseValue(responseBody));
                    break;
                case HttpsURLConnection.HTTP_UNAUTHORIZED:
                    getUseCaseCallback().onError(new AccessNotAuthorized());
                    break;
                default:
                    if (response.errorBody() != null) {
                        // The error body is decoded with the converter the backend Retrofit
                        // instance provides for BackendErrorMessage.
                        Converter<ResponseBody, BackendErrorMessage> errorConverter =
                                BackendRetrofitManager.getInstance().getBackendRetrofit().responseBodyConverter(BackendErrorMessage.class, new Annotation[0]);
                        try {
                            BackendErrorMessage error = errorConverter.convert(response.errorBody());
                            getUseCaseCallback().onError(new ErrorResponseValue(error.getErrorMessage()));
                        } catch (Exception e) {
                            getUseCaseCallback().onError(new ErrorResponseValue(""));
                        }
                    } else {
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                    }
                    break;
            }
        } catch (Exception e) {
            getUseCaseCallback().onError(new ErrorResponseValue(e.getMessage()));
        }
    }

    /**
     * Sends the transaction uuid and the Braintree model. Only a 200 is a success, and the result
     * is read from PEMApplication rather than from the callback value.
     */
    private void completeTransaction(RequestValues requestValues, String language, String token) {
        Call<BuyPackageResponseModel> call = null;
        try {
            call = BackendRetrofitManager.getInstance().getPemCoinApiService().completeTransaction(language, token, requestValues.getUuid(), requestValues.braintreeConverterModel);

            Response<BuyPackageResponseModel> response = call.execute();
            BuyPackageResponseModel responseBody = response.body();
            switch (response.code()) {
                // The refresh flag is raised before onSuccess runs, so listeners already see it
                // set. The credit balance changes only when a body was parsed.
                case HttpsURLConnection.HTTP_OK:
                    PEMApplication.setUpdateUserProfile(true);
                    if(responseBody != null) {
                        PEMApplication.setUserCreditsNumber(responseBody.getUserBalance());
                    }
                    getUseCaseCallback().onSuccess(new TransactionSuccessResponseValue());
                    break;
                // These seven statuses get the decoded backend message. Any other status that is
                // not 200 gets an empty message, and its body is never read.
                case HttpsURLConnection.HTTP_GONE:
                case HttpsURLConnection.HTTP_CONFLICT:
                case HttpsURLConnection.HTTP_UNAVAILABLE:
                case HttpsURLConnection.HTTP_NOT_FOUND:
                case HttpsURLConnection.HTTP_PAYMENT_REQUIRED:
                case HttpsURLConnection.HTTP_FORBIDDEN:
                case HttpsURLConnection.HTTP_BAD_REQUEST:
                    if (response.errorBody() != null) {
                        Converter<ResponseBody, BackendErrorMessage> errorConverter =
                                BackendRetrofitManager.getInstance().getBackendRetrofit().responseBodyConverter(BackendErrorMessage.class, new Annotation[0]);
                        try {
                            BackendErrorMessage error = errorConverter.convert(response.errorBody());
                            getUseCaseCallback().onError(new ErrorResponseValue(error.getErrorMessage()));
                        } catch (Exception e) {
                            getUseCaseCallback().onError(new ErrorResponseValue(""));
                        }
                    } else {
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                    }
                    break;
                default:
                    getUseCaseCallback().onError(new ErrorResponseValue(""));
                    break;
            }
        } catch (Exception e) {
            getUseCaseCallback().onError(new ErrorResponseValue(e.getMessage()));
        }
    }

    /**
     * Success is reported whatever status the server answers, because the response is never
     * inspected. A call that fails reports its message as an error.
     */
    private void cancelTransaction(RequestValues requestValues, String language, String token) {
        Call<Void> call = null;
        try {
            call = BackendRetrofitManager.getInstance().getPemCoinApiService().cancelTransaction(language, token, requestValues.uuid);

            call.execute();
            getUseCaseCallback().onSuccess(new TransactionSuccessResponseValue());
        } catch (Exception e) {
            getUseCaseCallback().onError(new ErrorResponseValue(e.getMessage()));
        }
    }

    /**
     * A non-static inner class, so it can only be created through a use case instance, as
     * useCase.new RequestValues(...). The chosen constructor fixes the request type, and fields it
     * does not set stay 0 or null.
     */
    public class RequestValues implements UseCase.RequestValues {
        private int productId;
        private int quantity;
        private String promoCode;
        private RequestType requestType;
        private String uuid;
        private BraintreeConverterModel braintreeConverterModel;

        public RequestValues(int productId, int quantity, String promoCode) {
            this.productId = productId;
            this.quantity = quantity;
            this.promoCode = promoCode;
            requestType = RequestType.BUY;
        }

        /**
         * Used for COMPLETED and CANCELLED. The caller supplies the type, which may even be BUY,
         * and then productId stays 0 and promoCode stays null.
         */
        public RequestValues(String uuid, BraintreeConverterModel braintreeConverterModel, RequestType requestType) {
            this.requestType = requestType;
            this.uuid = uuid;
            // The Braintree model is kept only for COMPLETED. For any other type it stays null,
            // and cancelTransaction sends only the uuid.
            if (requestType == RequestType.COMPLETED) {
                this.braintreeConverterModel = braintreeConverterModel;
            }
        }

        public int getProductId() {
            return productId;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getPromoCode() {
            return promoCode;
        }

        public RequestType getRequestType() {
            return requestType;
        }

        public BraintreeConverterModel getBraintreeConverterModel() {
            return braintreeConverterModel;
        }

        public String getUuid() {
            return uuid;
        }
    }

    /**
     * Success value for BUY, holding the body of the 201 response, which may be null.
     */
    public class BuyCoinsSuccessResponseValue implements UseCase.ResponseValue {
        private final BuyPackageResponseModel response;

        public BuyCoinsSuccessResponseValue(BuyPackageResponseModel response) {
            this.response = response;
        }

        public BuyPackageResponseModel getResponse() {
            return response;
        }
    }

    /**
     * Success for complete and cancel. It carries no data; the new balance after completion is
     * stored through PEMApplication.
     */
    public class TransactionSuccessResponseValue implements UseCase.ResponseValue {
    }

    /**
     * The message is an empty string, a decoded backend message, or an exception message that may
     * be null.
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

    /**
     * Reported on a 401 from the buy call. It extends UseCase.ErrorResponseValue, not the nested
     * ErrorResponseValue above, so an instanceof check against the nested class does not match it.
     */
    public final class AccessNotAuthorized extends UseCase.ErrorResponseValue {

        public AccessNotAuthorized() {
            super("");
        }
    }
}
