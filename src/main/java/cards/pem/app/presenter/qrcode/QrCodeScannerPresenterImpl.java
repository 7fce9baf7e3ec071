/*
 * Sends a QR code with the user's auth token through the shared use-case handler and turns the
 * answer into one call on the bound view. The constructor registers this presenter on the view. A
 * result is dropped if the fragment is being removed, and failures are sorted by their response
 * class.
 */
package cards.pem.app.presenter.qrcode;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.ValidateQrCodeResponseValue;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.ValidateQrCodeUseCase;
import cards.pem.app.view.BasicFragment;

public class QrCodeScannerPresenterImpl implements QrCodeScannerContract.Presenter {

    private final QrCodeScannerContract.View qrCodeView;
    private final ValidateQrCodeUseCase validateQrCodeUseCase;

    /**
     * The view must be a BasicFragment, because both callbacks cast it to one; any other view
     * makes them throw ClassCastException.
     */
    public QrCodeScannerPresenterImpl(QrCodeScannerContract.View qrCodeScannerView) {
        qrCodeView = qrCodeScannerView;
        validateQrCodeUseCase = new ValidateQrCodeUseCase();
        qrCodeView.setPresenter(this);
    }

    @Override
    public void validateQrCode(String authToken, String qrCode) {
        PEMApplication.getUseCaseHandler().execute(validateQrCodeUseCase, validateQrCodeUseCase.new RequestValues(authToken, qrCode),
                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        // Skips the update while the fragment is being removed, so a late answer
                        // does not reach a view that is leaving.
                        if (!((BasicFragment) qrCodeView).isRemoving()) {

                            ValidateQrCodeResponseValue validateQrCodeResponseValue = ((ValidateQrCodeUseCase.SuccessResponseValue) response).getValidateQrCodeResponseValue();

                            qrCodeView.onValidateQrCodeSuccess(validateQrCodeResponseValue);
                        }
                    }

                    @Override
                    public void onError(UseCase.ResponseValue value) {
                        if (!((BasicFragment) qrCodeView).isRemoving()) {

                            // Not-found, unauthorized and connection failures each map to their
                            // own view method; anything else must be an ErrorResponseValue, whose
                            // message is shown, or the cast throws.
                            if (value instanceof ValidateQrCodeUseCase.QrCodeNotFoundResponseValue) {
                                qrCodeView.onValidateQrCodeNotValid();
                            } else if (value instanceof ValidateQrCodeUseCase.AccessNotAuthorized) {
                                qrCodeView.sessionExpired();
                            } else if (value instanceof ValidateQrCodeUseCase.ConnectionError) {
                                qrCodeView.connectionError();
                            } else {
                                qrCodeView.onValidateQrCodeError(((UseCase.ErrorResponseValue) value).getMessage());
                            }
                        }
                    }
                });
    }
}
