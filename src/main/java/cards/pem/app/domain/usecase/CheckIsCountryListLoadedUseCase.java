/*
 * Reports through onSuccess whether the country list is already stored locally, as answered by
 * RealmManager.
 */
package cards.pem.app.domain.usecase;

import cards.pem.app.domain.database.RealmManager;

public class CheckIsCountryListLoadedUseCase extends UseCase<CheckIsCountryListLoadedUseCase.RequestValues, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Runs on the calling thread with no try block, so an exception from the database reaches
        // the caller rather than onError.
        boolean isCountryListLoaded = RealmManager.isCountryListLoaded();
        getUseCaseCallback().onSuccess(new SuccessResponseValue(isCountryListLoaded));
    }

    /**
     * Empty, because the check needs no input.
     */
    public class RequestValues implements UseCase.RequestValues {

    }

    public class SuccessResponseValue implements UseCase.ResponseValue {
        boolean isCountryListLoaded;

        public SuccessResponseValue(boolean isCountryListLoaded) {
            this.isCountryListLoaded = isCountryListLoaded;
        }

        public boolean isCountryListLoaded(){
            return isCountryListLoaded;
        }
    }
}
