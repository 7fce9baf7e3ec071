/*
 * Hands an array of country models to RealmManager.loadCountryList to be stored locally. The
 * request value wraps the array unchanged, and the two response types carry a loaded flag that the
 * error type fixes to false.
 */
package cards.pem.app.domain.usecase;

import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.model.CountryModel;

public class LoadCountryListUseCase extends UseCase<LoadCountryListUseCase.RequestValues, UseCase.ResponseValue>  {
    @Override
    protected void executeUseCase(LoadCountryListUseCase.RequestValues requestValues) {
        // The array is passed as given; a null or empty array goes to RealmManager unchecked.
        RealmManager.loadCountryList(requestValues.getCountries());
    }

    public class RequestValues implements UseCase.RequestValues {

        final CountryModel[] countries;

        public RequestValues(CountryModel[] countries) {
            this.countries = countries;
        }

        public CountryModel[] getCountries() {
            return countries;
        }
    }

    public class SuccessResponseValue implements UseCase.ResponseValue {

        boolean isCountryListLoaded;

        public SuccessResponseValue(boolean isCountryListLoaded) {
            this.isCountryListLoaded = isCountryListLoaded;
        }

        public boolean isCountryListLoaded() {
            return isCountryListLoaded;
        }
    }

    public class ErrorResponseValue implements UseCase.ResponseValue {
        private String errorMessage;

        private boolean isCountryListLoaded;


        public ErrorResponseValue(String errorMessage) {
            this.errorMessage = errorMessage;
            // An error reports the list as not loaded, whatever the message.
            this.isCountryListLoaded = false;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public boolean isCountryListLoaded() {
            return isCountryListLoaded;
        }
    }
}
