/*
 * Pairs a postcard view with a presenter that either sends a postcard with a user token or saves
 * it as a draft, each with its own success and error callbacks.
 */
package cards.pem.app.presenter.createPostcard;

import cards.pem.app.model.PostcardModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

import java.io.File;

public interface SendPostcardContract {
    interface View extends BasicView<BasicPresenter> {
        void onSavingDraftSuccess();
        void showSavingDraftError(String message);
        void onSendingSuccess();
        void showSendingError(String message);
    }
    interface Presenter extends BasicPresenter {
        void saveAsDraft(PostcardModel postcardModel, File imageFile);
        void send(String userToken, PostcardModel postcardModel, File imageFile);
    }
}
