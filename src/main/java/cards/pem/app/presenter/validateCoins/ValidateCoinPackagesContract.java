/*
 * Declares the link between the coin-package validation screen and its presenter: validate a QR
 * code with a user token, then report success data, an invalid code, an expired session, an access
 * problem, a connection error or an error message.
 */
package cards.pem.app.presenter.validateCoins;

import cards.pem.app.domain.model.jsonModel.ValidateQrCodeResponseValue;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

public interface ValidateCoinPackagesContract {

    interface View extends BasicView<ValidateCoinPackagesContract.Presenter> {

        void onValidateQrCodeSuccess(ValidateQrCodeResponseValue validateQrCodeResponseModel);

        void onValidateQrCodeNotValid();

        void sessionExpired();

        void connectionError();

        void accessNotAuthorizedError();

        void onValidateQrCodeError(String errorMessage);
    }

    interface Presenter extends BasicPresenter {

        void validateQrCode(String userToken, String qrCode);
    }
}
