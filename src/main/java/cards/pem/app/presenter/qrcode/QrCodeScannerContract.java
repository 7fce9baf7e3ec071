/*
 * Defines the callbacks for QR-code validation: the presenter takes an auth token and a code, and
 * the view is told one of five outcomes: success data, not valid, error message, connection error
 * or expired session.
 */
package cards.pem.app.presenter.qrcode;

import cards.pem.app.domain.model.jsonModel.ValidateQrCodeResponseValue;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

public interface QrCodeScannerContract {

    interface View extends BasicView<Presenter> {

        void onValidateQrCodeSuccess(ValidateQrCodeResponseValue qrCodeResponseValue);

        void onValidateQrCodeError(String errorMessage);

        void onValidateQrCodeNotValid();

        void connectionError();

        void sessionExpired();
    }

    interface Presenter extends BasicPresenter {

        void validateQrCode(String authToken, String qrCode);
    }
}
