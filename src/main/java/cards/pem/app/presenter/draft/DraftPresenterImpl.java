/*
 * Drives the drafts screen. Each view request becomes a RequestValues object on a shared get or
 * delete use case and runs through the application-wide use case handler. The callback result is
 * cast and forwarded to the bound view. The constructor wires the view and presenter to each
 * other, and both use case instances are created once and reused for every call.
 */
package cards.pem.app.presenter.draft;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.DeletePostcardsUseCase;
import cards.pem.app.domain.usecase.GetPostcardsUseCase;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.model.PostcardModel;

/**
 * Listens to user actions from the UI, retrieves the data and updates the UI as required.
 */

public class DraftPresenterImpl implements DraftContract.Presenter {

    private final DraftContract.View draftView;
    private GetPostcardsUseCase getPostcardsUseCase;
    private DeletePostcardsUseCase deletePostcardsUseCase;

    public DraftPresenterImpl(DraftContract.View draftView){
        this.draftView = draftView;
        getPostcardsUseCase = new GetPostcardsUseCase();
        deletePostcardsUseCase = new DeletePostcardsUseCase();
        // Registering with the view last means the view only ever gets a presenter whose use cases
        // already exist.
        this.draftView.setPresenter(this);
    }

    @Override
    public void requestDraftList(){
        // Passes true to the list request, while the history presenter passes false to the same
        // use case. RequestValues is an inner class, so it is built on the use case instance with
        // .new.
        PEMApplication.getUseCaseHandler().execute(getPostcardsUseCase, getPostcardsUseCase.new RequestValues(true), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                // The cast assumes the handler reports success with
                // GetPostcardsUseCase.SuccessResponseValue; any other success type throws
                // ClassCastException here.
                draftView.requestDraftListSuccess(((GetPostcardsUseCase.SuccessResponseValue) response).getPostcards());
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                draftView.requestDraftListFailure(((UseCase.ErrorResponseValue) response).getMessage());
            }
        });
    }

    @Override
    public void deleteDraft(PostcardModel postcard){
        PEMApplication.getUseCaseHandler().execute(deletePostcardsUseCase, deletePostcardsUseCase.new RequestValues(postcard), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                draftView.deleteDraftsSuccess(((DeletePostcardsUseCase.SuccessResponseValue) response).getDeletedPostcard());
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                draftView.deleteDraftsFailure(((UseCase.ErrorResponseValue) response).getMessage());
            }
        });
    }

    @Override
    public void deleteAllDrafts() {
        // Uses the boolean overload of the delete request instead of a postcard. Success is
        // reported through the same deleteDraftsSuccess callback as a single delete, with whatever
        // getDeletedPostcard returns.
        PEMApplication.getUseCaseHandler().execute(deletePostcardsUseCase, deletePostcardsUseCase.new RequestValues(false), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                draftView.deleteDraftsSuccess(((DeletePostcardsUseCase.SuccessResponseValue) response).getDeletedPostcard());
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                draftView.deleteDraftsFailure(((UseCase.ErrorResponseValue) response).getMessage());
            }
        });
    }


}
