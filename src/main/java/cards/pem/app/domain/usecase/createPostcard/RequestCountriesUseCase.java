/*
 * Reads the stored country list from RealmManager and reports it as a success; the request carries
 * no data and there is no error path.
 */
package cards.pem.app.domain.usecase.createPostcard;

import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.model.CountryModel;

import java.util.ArrayList;

public class RequestCountriesUseCase extends UseCase<RequestCountriesUseCase.RequestValue, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValue requestValue) {
        ArrayList<CountryModel> countryList = RealmManager.getCountryList();
        getUseCaseCallback().onSuccess(new SuccessResponseValue(countryList));
    }

    /**
     * Empty marker, needed only to satisfy the UseCase type parameter.
     */
    public final class RequestValue implements UseCase.RequestValues {}

    public final class SuccessResponseValue implements UseCase.ResponseValue {
        private final ArrayList<CountryModel> countryList;

        /**
         * The list reference is kept exactly as returned by RealmManager.
         */
        public SuccessResponseValue(ArrayList<CountryModel> countryList) {
            this.countryList = countryList;
        }

        public ArrayList<CountryModel> getCountryList() {
            return countryList;
        }
    }
}
