/*
 * Loads recently used recipients through a use case on the application's shared handler and passes
 * them to the view as an ArrayList.
 */
package cards.pem.app.presenter.createPostcard;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.createPostcard.RequestRecentRecipientsUseCase;

import java.util.ArrayList;

public class GetRecipientPresenterImpl implements GetRecipientContract.Presenter {
    private static final String TAG = AddRecipientPresenterImpl.class.getSimpleName();
    private GetRecipientContract.View view;
    private RequestRecentRecipientsUseCase requestRecentRecipientUseCase;

    public GetRecipientPresenterImpl(GetRecipientContract.View view) {
        this.view = view;
        requestRecentRecipientUseCase = new RequestRecentRecipientsUseCase();
        // Registers with the view only after the use case exists.
        this.view.setPresenter(this);
    }

    @Override
    public void requestRecentRecipients() {
        // Each call builds a fresh RequestValue with no arguments, while the same use case
        // instance is reused.
        PEMApplication.getUseCaseHandler().execute(
                requestRecentRecipientUseCase,
                requestRecentRecipientUseCase.new RequestValue(),
                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        // The list from the use case is copied into a new ArrayList. That matches
                        // the view's parameter type and gives the view a list separate from the
                        // one in the response.
                        view.setRecentRecipientList(new ArrayList<>(
                                ((RequestRecentRecipientsUseCase.SuccessResponseValue) response).getRecipientModelList()
                        ));
                    }

                    @Override
                    public void onError(UseCase.ResponseValue response) {
                        // On error the view gets an empty recipient list
                        view.setRecentRecipientList(new ArrayList<>());
                    }
                });
    }
}
