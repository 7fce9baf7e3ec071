package cards.pem.app.presenter.home;

import android.database.Cursor;

import cards.pem.app.model.CountryModel;
import cards.pem.app.model.GalleryPhotoObjectModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

import java.util.List;

/**
 * Each of the presenter contracts specifies its interface to interact with its view.
 * The presenter receives requests from the view and updates it model.
 */
public interface HomeContract {

    /**
     * This interface defines all the actions that the Presenter can execute thought the View
     */
    interface Presenter extends BasicPresenter {
        /**
         * Fire-and-forget: the presenter reports neither success nor failure back to the view.
         */
        void loadCountriesIntoRealmDB(CountryModel[] countryArray);
        void verifyCountriesBeenLoaded();
        void checkAppVersion(int currentVersionCode);
        void requestGalleryImages(Cursor cursor);

    }

    /**
     * This interface defines all the actions that the view can execute through the Presenter (Communication Presenter to View)
     */
    interface View extends BasicView<BasicPresenter> {
        /**
         * The default does nothing, so a view that doesn't override it silently ignores the
         * presenter's request to load countries.
         */
        default void requestToLoadCountries() { }
        void setGalleryUrls(List<GalleryPhotoObjectModel> urls);
        void showError(String errorMessage);
        void onOutdatedVersion();
        void onUpdatedVersion();

    }
}
