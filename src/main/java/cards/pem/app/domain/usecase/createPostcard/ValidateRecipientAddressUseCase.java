/*
 * Checks a recipient's address through the Nominatim search service with a blocking call and
 * reports the outcome through the use-case callback. The query parameters are the JSON-format
 * defaults plus each address field that is not empty. A non-empty result list copies the first
 * hit's country code onto the recipient and reports success. An empty list reports
 * InvalidAddressResponseValue through onError, and a null body or an I/O failure reports an empty
 * error message, so callers tell the cases apart by the response value's type.
 */
package cards.pem.app.domain.usecase.createPostcard;

import android.text.TextUtils;

import cards.pem.app.domain.model.jsonModel.NominatimResponseModel;
import cards.pem.app.domain.network.NominatimRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.model.RecipientModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ValidateRecipientAddressUseCase extends UseCase<ValidateRecipientAddressUseCase.RequestValue, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValue requestData) {
        HashMap<String, String> parameters = getDefaultParams();
        RecipientModel recipientModel = requestData.getRecipientModel();

        // Null or empty fields are left out of the query, and the province and region are never
        // sent.
        if (!TextUtils.isEmpty(recipientModel.getAddress()))             parameters.put("street",     recipientModel.getAddress());
        if (!TextUtils.isEmpty(recipientModel.getSecondaryAddress()))    parameters.put("address_l2", recipientModel.getSecondaryAddress());
        if (!TextUtils.isEmpty(recipientModel.getCity()))                parameters.put("city",       recipientModel.getCity());
        if (!TextUtils.isEmpty(recipientModel.getCountry()))             parameters.put("country",    recipientModel.getCountry());
        if (!TextUtils.isEmpty(recipientModel.getPostalCode()))          parameters.put("postalcode", recipientModel.getPostalCode());

        Call<List<NominatimResponseModel>> request = NominatimRetrofitManager.getInstance().getNominatimApiService().validateAddress(parameters);
        Response<List<NominatimResponseModel>> response;
        List<NominatimResponseModel> nominatimResponses;

        try {
            response = request.execute();
            // Retrofit gives a null body for non-2xx responses, so HTTP errors fall into the null
            // branch below.
            nominatimResponses = response.body();

            if(nominatimResponses != null) {
                if(!nominatimResponses.isEmpty()) {
                    // The first result is treated as the match, and the passed-in recipient is
                    // changed in place before being returned in the success value.
                    recipientModel.setCountryCode(nominatimResponses.get(0).getCountryCode());
                    getUseCaseCallback().onSuccess(new SuccessResponseValue(recipientModel));
                } else {
                    getUseCaseCallback().onError(new InvalidAddressResponseValue(recipientModel));
                }
            } else {
                getUseCaseCallback().onError(new ErrorResponseValue(""));
            }
        } catch (IOException e) {
            // Only IOException is caught; a runtime exception from the request leaves this method
            // uncaught.
            getUseCaseCallback().onError(new ErrorResponseValue(""));
        }
    }

    /**
     * A new map is built on each call, so fields from an earlier lookup are never sent again.
     */
    private HashMap<String, String> getDefaultParams() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("format",            "json");
        parameters.put("addressdetails",    "1");
        return parameters;
    }

    public final class RequestValue implements UseCase.RequestValues {
        private final RecipientModel recipientModel;

        public RequestValue(RecipientModel recipientModel) {
            this.recipientModel = recipientModel;
        }

        public RecipientModel getRecipientModel() {
            return recipientModel;
        }
    }

    public final class SuccessResponseValue implements UseCase.ResponseValue {

        private final RecipientModel recipientModel;

        public SuccessResponseValue(RecipientModel recipientModel) {
            this.recipientModel = recipientModel;
        }

        public RecipientModel getRecipientModel() {
            return recipientModel;
        }
    }

    /**
     * Carries the unchanged recipient through onError so the caller can show which address had no
     * match.
     */
    public final class InvalidAddressResponseValue implements UseCase.ResponseValue {

        private final RecipientModel recipientModel;

        public InvalidAddressResponseValue(RecipientModel recipientModel) {
            this.recipientModel = recipientModel;
        }

        public RecipientModel getRecipientModel() {
            return recipientModel;
        }
    }
}
