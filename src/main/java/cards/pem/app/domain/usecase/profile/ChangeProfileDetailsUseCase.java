/*
 * Sends edited profile details for the signed-in user and reports the result through the use case
 * callback. The request values convert the presentation model into the domain model when built.
 * executeUseCase sends that model as the body of a synchronous call authorized with the user
 * token, then maps the HTTP status to success, AccessNotAuthorized or a generic error.
 */
package cards.pem.app.domain.usecase.profile;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.DifferenceProfileDomainModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.presenter.model.DifferenceProfileModel;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeProfileDetailsUseCase extends UseCase<ChangeProfileDetailsUseCase.RequestValues, UseCase.ResponseValue> {
    @Override
    protected void executeUseCase(RequestValues values) {
        // The authorization value is "token " followed by the user token; the domain model built
        // in RequestValues is the request body.
        Call<JsonElement> updateUserDetailsCall = BackendRetrofitManager
                .getInstance().getRegisterApiService().updateUserDetails(PEMApplication.getLanguage
                        (2), "token " + values.getUserToken(),
                        values.getDifferenceProfileDomainModel());
        try {
            Response<JsonElement> response = updateUserDetailsCall.execute();
            switch (response.code()) {
                // Only 204 counts as success; 403 and 401 give AccessNotAuthorized, and 400, any
                // other status and an IOException all give an error with an empty message, so no
                // server validation text reaches the caller.
                case HttpURLConnection.HTTP_NO_CONTENT:
                    getUseCaseCallback().onSuccess(new SuccessResponseValue());
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    getUseCaseCallback().onError(new AccessNotAuthorized());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    getUseCaseCallback().onError(new AccessNotAuthorized());
                    break;
                default:
                    getUseCaseCallback().onError(new ErrorResponseValue(""));
                    break;
            }
        } catch (IOException e) {
            getUseCaseCallback().onError(new ErrorResponseValue(""));
        }
    }

    public final class RequestValues implements UseCase.RequestValues {

        private DifferenceProfileDomainModel differenceProfileDomainModel;
        private String userToken;

        /**
         * The conversion to the domain model happens here, once, so executeUseCase only forwards
         * the stored object.
         */
        public RequestValues(DifferenceProfileModel differenceProfileModel, String userToken) {
            this.differenceProfileDomainModel = new DifferenceProfileDomainModel(differenceProfileModel);
            this.userToken  = userToken;
        }

        public DifferenceProfileDomainModel getDifferenceProfileDomainModel() {
            return differenceProfileDomainModel;
        }

        public String getUserToken() {
            return userToken;
        }
    }

    public final class AccessNotAuthorized extends ErrorResponseValue {
        public AccessNotAuthorized() {
            super("");
        }
    }
}
