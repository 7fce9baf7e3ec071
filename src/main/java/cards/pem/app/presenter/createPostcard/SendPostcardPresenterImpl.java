/*
 * Sends a postcard or saves it as a draft, both through the same postcard use case on the
 * application's shared handler. The two differ in the request that is built: sending includes the
 * user token and saving a draft does not. Each routes its outcome to its own pair of view
 * callbacks.
 */
package cards.pem.app.presenter.createPostcard;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.createPostcard.SendPostcardUseCase;
import cards.pem.app.model.PostcardModel;

import java.io.File;

public class SendPostcardPresenterImpl implements SendPostcardContract.Presenter {
    private static final String TAG = SendPostcardPresenterImpl.class.getSimpleName();
    private SendPostcardContract.View view;
    private SendPostcardUseCase sendPostcardUseCase;

    public SendPostcardPresenterImpl(SendPostcardContract.View view) {
        this.view = view;
        sendPostcardUseCase = new SendPostcardUseCase();
        // Registers with the view only after the use case is created.
        this.view.setPresenter(this);
    }

    @Override
    public void send(String userToken, PostcardModel postcardModel, File imageFile) {
        PEMApplication.getUseCaseHandler().execute(sendPostcardUseCase,
                                 sendPostcardUseCase.new RequestValue(userToken, postcardModel, imageFile),
                                 new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                                     @Override
                                     public void onSuccess(UseCase.ResponseValue response) {
                                         view.onSendingSuccess();
                                     }

                                     @Override
                                     public void onError(UseCase.ResponseValue response) {
                                         // Errors must be UseCase.ErrorResponseValue, as they are
                                         // cast for their message.
                                         view.showSendingError(((UseCase.ErrorResponseValue)response).getMessage());
                                     }
                                 });
    }

    @Override
    public void saveAsDraft(PostcardModel postcardModel, File imageFile) {
        PEMApplication.getUseCaseHandler().execute(sendPostcardUseCase,
                                 sendPostcardUseCase.new RequestValue(postcardModel, imageFile),
                                 new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                                     @Override
                                     public void onSuccess(UseCase.ResponseValue response) {
                                         view.onSavingDraftSuccess();
                                     }

                                     @Override
                                     public void onError(UseCase.ResponseValue response) {
                                         // Draft failures go to showSavingDraftError rather than
                                         // showSendingError, so the view can tell the two apart.
                                         view.showSavingDraftError(((UseCase.ErrorResponseValue)response).getMessage());
                                     }
                                 });
    }
}
