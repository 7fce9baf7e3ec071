/*
 * Pairs the add-recipient view with its presenter, which validates a recipient address in full or
 * soft mode and loads the country list.
 */
package cards.pem.app.presenter.createPostcard;

import cards.pem.app.model.CountryModel;
import cards.pem.app.model.RecipientModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

import java.util.ArrayList;

public interface AddRecipientContract {
    interface View extends BasicView<Presenter> {
        void onValidRecipientAddress(RecipientModel recipient);
        void onInvalidRecipientAddress(RecipientModel recipient);
        void onSoftCheckingResult(boolean isValid);
        void showGenericError(String message);
        void setCountryList(ArrayList<CountryModel> response);
    }
    interface Presenter extends BasicPresenter {
        /**
         * With softChecking true, the view gets only a boolean through onSoftCheckingResult
         * instead of the recipient callbacks.
         */
        void validate(RecipientModel recipient, boolean softChecking);
        void requestCountries();
    }
}
