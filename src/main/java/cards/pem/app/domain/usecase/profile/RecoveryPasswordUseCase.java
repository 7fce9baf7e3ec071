/*
 * Asks the backend to start a password recovery for an email address and sorts the synchronous
 * reply by status code. 200 succeeds, 400 gives the backend's message, and 404 gives
 * ErrorEmailNotExistResponseValue. Any other code gives an ErrorResponseValue whose text is the
 * code itself, for example 500.
 */
package cards.pem.app.domain.usecase.profile;

import android.text.TextUtils;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.RecoverPasswordDomainModel;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class RecoveryPasswordUseCase extends UseCase<RecoveryPasswordUseCase.RequestValues, UseCase.ResponseValue> {

    public RecoveryPasswordUseCase(){ }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        Call<UserProfileDomainModel> call = BackendRetrofitManager.getInstance()
                .getRegisterApiService().recoverPassword(
                        PEMApplication.getLanguage(2),
                        new RecoverPasswordDomainModel(requestValues.getEmail()));
        try {
            Response<UserProfileDomainModel> response = call.execute();
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    getUseCaseCallback().onSuccess(new UseCase.SuccessResponseValue());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    String error = "";
                    if (response.errorBody() != null) {
                        // string() reads the whole error body and can throw IOException, which
                        // reaches the outer catch as an empty-message error.
                        error = response.errorBody().string();
                    }

                    // The text kept starts one character past the first colon and stops two
                    // characters before the end. When that range would be reversed, the raw body
                    // is used instead.
                    if(!TextUtils.isEmpty(error) && error.contains(":") && error.indexOf(":") + 2 <= error.length() - 2) {
                        getUseCaseCallback().onError(new ErrorResponseValue(
                                error.substring(error.indexOf(":") + 2, error.length() - 2)));
                    }else {
                        getUseCaseCallback().onError(new ErrorResponseValue(error));
                    }
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND: //email not existed
                    getUseCaseCallback().onError(new ErrorEmailNotExistResponseValue());
                    break;
                default:
                    getUseCaseCallback().onError(new ErrorResponseValue(String.valueOf(response.code())));
            }
        } catch (IOException e) {
            getUseCaseCallback().onError(new ErrorResponseValue(""));
        }
    }

    /**
     * The name shadows UseCase.RequestValues inside this class, so the interface is written out in
     * full; being inner and non-static, it is built through a use case instance.
     */
    public final class RequestValues implements UseCase.RequestValues{
        private String email;
        public RequestValues(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * Because it extends ErrorResponseValue, an instanceof check for ErrorResponseValue also
     * matches it, so the narrower check has to come first to tell them apart.
     */
    public final class ErrorEmailNotExistResponseValue extends ErrorResponseValue{
        public ErrorEmailNotExistResponseValue() {
            super("");
        }
    }

}
