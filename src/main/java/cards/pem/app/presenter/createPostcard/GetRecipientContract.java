/*
 * Pairs a view that shows recent recipients or an error with a presenter that requests the recent
 * recipients.
 */
package cards.pem.app.presenter.createPostcard;

import cards.pem.app.model.RecipientModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

import java.util.ArrayList;

public interface GetRecipientContract {
    interface View extends BasicView<Presenter> {
        void showGenericError(String message);
        void setRecentRecipientList(ArrayList<RecipientModel> response);
    }
    interface Presenter extends BasicPresenter {
        void requestRecentRecipients();
    }
}
