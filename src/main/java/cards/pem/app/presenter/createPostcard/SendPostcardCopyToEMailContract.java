/*
 * Pairs a view with a presenter that emails a copy of a postcard, identified by its id, to a given
 * address.
 */
package cards.pem.app.presenter.createPostcard;

import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

public interface SendPostcardCopyToEMailContract {
    interface View extends BasicView<Presenter> {
        void onSendingSuccess(String title, String message);
        void showSendingError(String message);
    }
    interface Presenter extends BasicPresenter {
        void send(String userToken, int postcardId, final String email);
    }
}
