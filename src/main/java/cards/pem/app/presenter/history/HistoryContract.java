package cards.pem.app.presenter.history;

import cards.pem.app.model.PostcardModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

import java.util.List;

/**
 * Each of the presenter contracts specifies its interface to interact with its view.
 * The presenter receives requests from the view and updates it model.
 */
public interface HistoryContract {

    /**
     * This interface defines all the actions that the Presenter can execute thought the View
     */
    interface Presenter extends BasicPresenter {

        void requestPostcardsSent();
        void deleteSentPostcard(PostcardModel sentPostcard);
        void deleteAllSentPostcard();
    }

    /**
     * This interface defines all the actions that the view can execute through the Presenter (Communication Presenter to View)
     */
    interface View extends BasicView<Presenter> {
        void requestPostcardsListSuccess(List<PostcardModel> postcardsSentList);
        /**
         * A failure still hands over a list from the error response, so the view can show partial
         * data next to the message.
         */
        void requestPostcardsListFailure(String errorReason, List<PostcardModel> partialData);

        /**
         * Called for single and bulk deletes alike.
         */
        void deleteSentPostcardsSuccess(PostcardModel deletedSentPostcard);
        void deleteSentPostcardsFailure(String errorReason);

    }
}
