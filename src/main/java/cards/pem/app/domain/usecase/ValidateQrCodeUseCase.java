/*
 * Validates a scanned QR code UUID with the backend in one blocking call and maps the HTTP status
 * to a typed response. A 200 reply updates the user's stored credit balance before reporting
 * success. Known failure statuses map to dedicated error subclasses with empty messages, so
 * callers tell them apart by type. Other statuses try to read the backend's error message through
 * the Retrofit converter.
 */
package cards.pem.app.domain.usecase;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.BackendErrorMessage;
import cards.pem.app.domain.model.jsonModel.ValidateCodeRequestModel;
import cards.pem.app.domain.model.jsonModel.ValidateQrCodeResponseValue;
import cards.pem.app.domain.network.BackendRetrofitManager;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class ValidateQrCodeUseCase extends UseCase<ValidateQrCodeUseCase.RequestValues, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        final String uuid = requestValues.getUuid();
        // Only the raw token is kept in the request values; the "token " prefix is added here.
        final String token = "token " + requestValues.getToken();

        Call<ValidateQrCodeResponseValue> validateCodeCall = BackendRetrofitManager.getInstance().getPostcardApiService().validateQrCode(
                PEMApplication.getLanguage(2),
                token,
                new ValidateCodeRequestModel(uuid));

        try {
            Response<ValidateQrCodeResponseValue> validateQrCodeResponse = validateCodeCall.execute();
            ValidateQrCodeResponseValue responseValue = validateQrCodeResponse.body();

            int code = validateQrCodeResponse.code();
            switch (code) {
                case 200:
                    // Success is reported even when the body is null, but the balance is updated
                    // only when a body is present.
                    if(responseValue != null) {
                        PEMApplication.setUserCreditsNumber(responseValue.getUserBalance());
                    }
                    getUseCaseCallback().onSuccess(new SuccessResponseValue(responseValue));
                    break;
                case 401:
                    getUseCaseCallback().onError(new AccessNotAuthorized());
                    break;
                case 404:
                // Four different statuses, the 500 server error among them, all collapse into one
                // QrCodeNotFoundResponseValue.
                case 500:
                case 409:
                case 410:
                    getUseCaseCallback().onError(new QrCodeNotFoundResponseValue());
                    break;
                default:
                    // Retrofit gives a null errorBody for successful replies, so a 201 or 204 ends
                    // up with an empty message.
                    if (validateQrCodeResponse.errorBody() != null) {
                        // The converter comes from the backend Retrofit instance, so the error
                        // body is parsed into BackendErrorMessage with the same converter setup as
                        // normal replies.
                        Converter<ResponseBody, BackendErrorMessage> errorConverter = BackendRetrofitManager.getInstance().getBackendRetrofit()
                                .responseBodyConverter(BackendErrorMessage.class, new Annotation[0]);
                        try {
                            BackendErrorMessage error = errorConverter.convert(validateQrCodeResponse.errorBody());
                            getUseCaseCallback().onError(new ErrorResponseValue(error.getErrorMessage()));
                        } catch (Exception e) {
                            getUseCaseCallback().onError(new ErrorResponseValue(""));
                        }
                    } else {
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                    }
            }
        } catch (IOException e) {
            //connection error
            getUseCaseCallback().onError(new ConnectionError());
        }
    }

    /**
     * Empty-message marker sent when the call itself fails with an IOException.
     */
    public final class ConnectionError extends ErrorResponseValue {
        public ConnectionError() {
            super("");
        }
    }

    /**
     * Empty-message marker sent for a 401 reply.
     */
    public final class AccessNotAuthorized extends ErrorResponseValue {
        public AccessNotAuthorized() {
            super("");
        }
    }

    /**
     * Inner class, so it is built through an instance, as useCase.new RequestValues(token, uuid);
     * the token comes first.
     */
    public class RequestValues implements UseCase.RequestValues {

        private String token;
        private String uuid;

        public RequestValues(String token, String uuid) {
            this.token = token;
            this.uuid = uuid;
        }

        public String getUuid() {
            return uuid;
        }

        public String getToken() {
            return token;
        }
    }

    public class SuccessResponseValue implements UseCase.ResponseValue {

        private ValidateQrCodeResponseValue validateQrCodeResponseValue;

        public SuccessResponseValue(ValidateQrCodeResponseValue validateQrCodeResponseValue) {
            this.validateQrCodeResponseValue = validateQrCodeResponseValue;
        }

        public ValidateQrCodeResponseValue getValidateQrCodeResponseValue() {
            return validateQrCodeResponseValue;
        }
    }

    public class QrCodeNotFoundResponseValue extends ErrorResponseValue {
        public QrCodeNotFoundResponseValue() {
            super("");
        }
    }
}
