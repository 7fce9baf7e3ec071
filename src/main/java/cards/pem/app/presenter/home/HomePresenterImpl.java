/*
 * Serves the home screen with four independent use case flows: an app version check, a check that
 * the country list is stored, storing a given country array, and loading gallery photos from a
 * cursor. Each call runs through the application-wide use case handler and reports back to the one
 * view that receives this presenter in the constructor. Each use case instance is made once and
 * reused across calls.
 */
package cards.pem.app.presenter.home;

import android.database.Cursor;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.CheckAppVersionUseCase;
import cards.pem.app.domain.usecase.CheckIsCountryListLoadedUseCase;
import cards.pem.app.domain.usecase.GetGalleryImagesUseCase;
import cards.pem.app.domain.usecase.LoadCountryListUseCase;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.model.CountryModel;

/**
 * Listens to user actions from the UI, retrieves the data and updates the UI as required.
 */
public class HomePresenterImpl implements HomeContract.Presenter {

    private static final String TAG = "HomePresenterImpl";
    private HomeContract.View view;
    private CheckIsCountryListLoadedUseCase checkIsCountryListLoadedUseCase;
    private LoadCountryListUseCase loadCountryListUseCase;
    private GetGalleryImagesUseCase getGalleryImagesUseCase;
    private CheckAppVersionUseCase checkAppVersionUseCase;

    public HomePresenterImpl(HomeContract.View view){
        this.view = view;
        this.checkIsCountryListLoadedUseCase = new CheckIsCountryListLoadedUseCase();
        this.loadCountryListUseCase = new LoadCountryListUseCase();
        this.getGalleryImagesUseCase = new GetGalleryImagesUseCase();
        this.checkAppVersionUseCase=new CheckAppVersionUseCase();

        this.view.setPresenter(this);
    }

    /**
     * Compares the app version and tells the view whether the app is outdated or updated
     */
    @Override
    public void checkAppVersion(int currentVersionCode){
        // The version code goes straight to the use case; the presenter only reads the
        // isAppUpdated answer.
        PEMApplication.getUseCaseHandler().execute(checkAppVersionUseCase, checkAppVersionUseCase.new RequestValues(currentVersionCode), new UseCase.UseCaseCallback<UseCase.ResponseValue>(){

            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                // If isAppUpdated is true, onUpdatedVersion fires; if false, onOutdatedVersion
                // fires; an error goes to showError. So each result triggers exactly one of these
                // three view callbacks.
                if(((CheckAppVersionUseCase.SuccessResponseValue)response).isAppUpdated()){
                    view.onUpdatedVersion();
                }
                else{
                    view.onOutdatedVersion();
                }
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                view.showError(((UseCase.ErrorResponseValue)response).getMessage());
            }
        });

    }
    /**
     * Verifies in the Persistence layer whether the list of countries has been loaded;
     * if not, or if the check fails, requestToLoadCountries() is called on the view.
     */
    @Override
    public void verifyCountriesBeenLoaded() {

        PEMApplication.getUseCaseHandler().execute(
                checkIsCountryListLoadedUseCase, checkIsCountryListLoadedUseCase.new RequestValues(), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        boolean hasCountryListBeenLoaded;

                        hasCountryListBeenLoaded = ((CheckIsCountryListLoadedUseCase.SuccessResponseValue)response).isCountryListLoaded();
                        // Only a false result asks for a load; when the list is already stored,
                        // the view hears nothing.
                        if(!hasCountryListBeenLoaded){
                            view.requestToLoadCountries();
                        }
                    }

                    @Override
                    public void onError(UseCase.ResponseValue response) {
                        // A failed check is treated like a missing list, so the view is asked to
                        // load countries rather than shown an error. requestToLoadCountries has an
                        // empty default body, so a view that does not override it ignores both
                        // cases.
                        view.requestToLoadCountries();
                    }
                });
    }

    @Override
    public void loadCountriesIntoRealmDB(CountryModel[] countryArray) {
        // Storing countries is fire-and-forget: both callbacks are empty, so the view is never
        // told whether the array was saved.
        PEMApplication.getUseCaseHandler().execute(loadCountryListUseCase, loadCountryListUseCase.new RequestValues(countryArray), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {

            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                //nothing to do
            }

            @Override
            public void onError(UseCase.ResponseValue response) {

                //nothing to do
            }
        });

    }

    @Override
    public void requestGalleryImages(Cursor cursor) {

        // The cursor is handed to the use case as is, through RequestValue rather than
        // RequestValues; this class neither reads nor closes it.
        PEMApplication.getUseCaseHandler().execute(getGalleryImagesUseCase, getGalleryImagesUseCase.new RequestValue(cursor), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {

            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                view.setGalleryUrls(((GetGalleryImagesUseCase.SuccessResponseValue)response).getGalleryRows());
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                view.showError(((UseCase.ErrorResponseValue)response).getMessage());
            }
        });
    }


}
