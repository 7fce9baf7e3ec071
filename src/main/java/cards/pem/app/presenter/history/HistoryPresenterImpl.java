/*
 * Drives the sent postcards history screen the same way the drafts presenter drives drafts. View
 * requests become RequestValues on shared get and delete use cases, run by the application-wide
 * handler, and the results are cast and passed back to the view. The constructor links the view to
 * this presenter only after both use cases exist. Unlike the drafts screen, a failed list load
 * still hands the view whatever postcards the use case returned with the error.
 */
package cards.pem.app.presenter.history;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.DeletePostcardsUseCase;
import cards.pem.app.domain.usecase.GetPostcardsUseCase;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.model.PostcardModel;

/**
 * Listens to user actions from the UI, retrieves the data and updates the UI as required.
 */
public class HistoryPresenterImpl implements HistoryContract.Presenter {

    private final HistoryContract.View historyView;
    private GetPostcardsUseCase getPostcardsUseCase;
    private DeletePostcardsUseCase deletePostcardsUseCase;

    public HistoryPresenterImpl(HistoryContract.View historyView){
        this.historyView = historyView;
        this.getPostcardsUseCase = new GetPostcardsUseCase();
        this.deletePostcardsUseCase = new DeletePostcardsUseCase();
        this.historyView.setPresenter(this);
    }

    /**
     * Requests the sent postcards via the UseCase (GetPostcardsUseCase)
     */
    @Override
    public void requestPostcardsSent(){

        // Passing false here, where the drafts presenter passes true, is the only difference
        // between the two list requests.
        PEMApplication.getUseCaseHandler().execute(getPostcardsUseCase, getPostcardsUseCase.new RequestValues(false), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {

            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                historyView.requestPostcardsListSuccess(((GetPostcardsUseCase.SuccessResponseValue)response).getPostcards());
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                // Needs GetPostcardsUseCase's own error type because it carries both the message
                // and a partial list; an error value of any other type throws ClassCastException
                // here.
                historyView.requestPostcardsListFailure(((GetPostcardsUseCase.ErrorResponseValue) response).getErrorMessage(), ((GetPostcardsUseCase.ErrorResponseValue) response).getPostcards());
            }
        });
    }

    @Override
    public void deleteSentPostcard(PostcardModel sentPostcard){
        PEMApplication.getUseCaseHandler().execute(deletePostcardsUseCase, deletePostcardsUseCase.new RequestValues(sentPostcard), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                historyView.deleteSentPostcardsSuccess(((DeletePostcardsUseCase.SuccessResponseValue) response).getDeletedPostcard());
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                historyView.deleteSentPostcardsFailure(((UseCase.ErrorResponseValue) response).getMessage());
            }
        });
    }

    @Override
    public void deleteAllSentPostcard(){

        // This is the boolean overload again: true here, whereas deleteAllDrafts passes false to
        // the same delete use case.
        PEMApplication.getUseCaseHandler().execute(deletePostcardsUseCase, deletePostcardsUseCase.new RequestValues(true), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                // Deleting all and deleting one report through the same success callback on the
                // view.
                historyView.deleteSentPostcardsSuccess(((DeletePostcardsUseCase.SuccessResponseValue) response).getDeletedPostcard());
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                historyView.deleteSentPostcardsFailure(((UseCase.ErrorResponseValue) response).getMessage());
            }
        });
    }
}
