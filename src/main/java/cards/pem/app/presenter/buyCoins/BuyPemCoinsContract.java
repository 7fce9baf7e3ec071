/*
 * Pairs the coin purchase view with its presenter: the presenter opens, completes or cancels an
 * order, and the view receives the payment data, the outcome or the error.
 */
package cards.pem.app.presenter.buyCoins;

import cards.pem.app.model.BraintreeConverterModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

public interface BuyPemCoinsContract {
    /**
     * View is typed on BasicPresenter, not on this contract's Presenter.
     */
    interface View extends BasicView<BasicPresenter> {
        void startPaymentTransaction(String clientToken, String orderUuid, int userCredit, double packagePrice);
        void transactionCanceled();
        void transactionCompleted();
        void accessNotAuthorizedError();
        void genericErrorBuyPemCoin(String message);
    }
    interface Presenter extends BasicPresenter {
        void buyPemCoins(int amount, int paymentId, String couponCode);
        void completeTransaction(String orderUuid, BraintreeConverterModel braintreePayResponseModel);
        void cancelTransaction(String orderUuid);
    }
}
