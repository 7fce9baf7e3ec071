/*
 * Pairs a view that shows a country list or an error with a presenter whose only task is
 * requesting the countries.
 */
package cards.pem.app.presenter.createPostcard;

import cards.pem.app.model.CountryModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

import java.util.ArrayList;

public interface GetCountriesContract {
    interface View extends BasicView<Presenter> {
        void showGenericError(String message);
        void setCountryList(ArrayList<CountryModel> response);
    }
    interface Presenter extends BasicPresenter {
        void requestCountries();
    }
}
