package cards.pem.app.presenter.draft;

import cards.pem.app.model.PostcardModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

import java.util.List;

/**
 * Each of the presenter contracts specifies its interface to interact with its view.
 * The presenter receives requests from the view and updates it model.
 */
public interface DraftContract {

    /**
     * This interface defines all the actions that the Presenter can execute thought the View
     */
    interface Presenter extends BasicPresenter {
        void requestDraftList();
        void deleteDraft(PostcardModel model);
        void deleteAllDrafts();
    }

    /**
     * This interface defines all the actions that the view can execute through the Presenter (Communication Presenter to View)
     */
    interface View extends BasicView<Presenter> {
        void requestDraftListSuccess(List<PostcardModel> requestDraftsList);
        /**
         * Carries only the message; unlike the history contract, no list comes with a failed load.
         */
        void requestDraftListFailure(String errorReason);
        /**
         * Called for single and bulk deletes alike; a bulk delete still passes whatever single
         * postcard the use case reports.
         */
        void deleteDraftsSuccess(PostcardModel deletedPostcard);
        void deleteDraftsFailure(String errorReason);
    }
}
