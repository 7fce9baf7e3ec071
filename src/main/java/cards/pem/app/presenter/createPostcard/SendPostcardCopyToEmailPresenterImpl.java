/*
 * Asks a use case to email a copy of a postcard, tracks the event on success and tells the view
 * the outcome.
 */
package cards.pem.app.presenter.createPostcard;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.createPostcard.SendPostcardCopyToEmailUseCase;

public class SendPostcardCopyToEmailPresenterImpl implements SendPostcardCopyToEMailContract.Presenter {
    private static final String TAG = SendPostcardCopyToEmailPresenterImpl.class.getSimpleName();
    private SendPostcardCopyToEMailContract.View view;
    private SendPostcardCopyToEmailUseCase sendPostcardCopyToEmailUseCase;

    public SendPostcardCopyToEmailPresenterImpl(SendPostcardCopyToEMailContract.View view) {
        this.view = view;
        sendPostcardCopyToEmailUseCase = new SendPostcardCopyToEmailUseCase();
        this.view.setPresenter(this);
    }

    @Override
    public void send(String userToken, int postcardId, final String email) {
        PEMApplication.getUseCaseHandler().execute(sendPostcardCopyToEmailUseCase,
                sendPostcardCopyToEmailUseCase.new RequestValue(userToken, postcardId, email),
                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        // Tracking happens only on success and runs before the view is updated.
                        CustomEventTracker.trackSendACopyToYourEmail();
                        // The title is a fixed string, and the recipient address fills the message
                        // argument.
                        view.onSendingSuccess("Copia inviata con successo", email);
                    }

                    @Override
                    public void onError(UseCase.ResponseValue response) {
                        // Every error is expected to be a UseCase.ErrorResponseValue, since it is
                        // cast for its message.
                        view.showSendingError(((UseCase.ErrorResponseValue)response).getMessage());
                    }
                });
    }
}
