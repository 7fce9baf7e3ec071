/*
 * Validates a scanned coin-package QR code through the shared use-case handler and forwards one
 * result to the bound view. It uses ValidateQrCodeUseCase, so its request and response types match
 * the QR scanner presenter's. Answers are ignored while the fragment is being removed, and errors
 * are sorted by response class.
 */
package cards.pem.app.presenter.validateCoins;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.ValidateQrCodeResponseValue;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.ValidateQrCodeUseCase;
import cards.pem.app.view.BasicFragment;

public class ValidateCoinPackagesPresenterImpl implements ValidateCoinPackagesContract.Presenter {

    private final ValidateQrCodeUseCase validateQrCodeUseCase;
    private ValidateCoinPackagesContract.View view;

    /**
     * The view must also be a BasicFragment, because the callbacks cast it to one; the constructor
     * registers this presenter on it.
     */
    public ValidateCoinPackagesPresenterImpl(ValidateCoinPackagesContract.View view) {
        this.view = view;
        this.validateQrCodeUseCase = new ValidateQrCodeUseCase();
        this.view.setPresenter(this);
    }

    @Override
    public void validateQrCode(String userToken, String qrCode) {
        PEMApplication.getUseCaseHandler().execute(validateQrCodeUseCase, validateQrCodeUseCase.new RequestValues(userToken, qrCode),
                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        // A response that arrives while the fragment is being removed is dropped
                        // rather than shown.
                        if (!((BasicFragment) view).isRemoving()) {

                            ValidateQrCodeResponseValue validateQrCodeResponseValue = ((ValidateQrCodeUseCase.SuccessResponseValue) response).getValidateQrCodeResponseValue();

                            view.onValidateQrCodeSuccess(validateQrCodeResponseValue);
                        }
                    }

                    @Override
                    public void onError(UseCase.ResponseValue response) {
                        if (!((BasicFragment) view).isRemoving()) {

                            // An unauthorized answer is shown as an expired session; any unmatched
                            // error must be an ErrorResponseValue so its message can be read, or
                            // the cast throws.
                            if (response instanceof ValidateQrCodeUseCase.QrCodeNotFoundResponseValue) {
                                view.onValidateQrCodeNotValid();
                            } else if (response instanceof ValidateQrCodeUseCase.AccessNotAuthorized) {
                                view.sessionExpired();
                            } else if (response instanceof ValidateQrCodeUseCase.ConnectionError) {
                                view.connectionError();
                            } else {
                                view.onValidateQrCodeError(((UseCase.ErrorResponseValue) response).getMessage());
                            }
                        }
                    }
                });
    }

}
