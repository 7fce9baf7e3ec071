/*
 * Ties the coin package screen together: the presenter fetches the package list for an auth token,
 * and the view receives either the list or an error callback.
 */
package cards.pem.app.presenter.getCoins;

import cards.pem.app.model.CoinPackageModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

import java.util.List;

public interface GetCoinPackagesContract {

    interface View extends BasicView<BasicPresenter> {

        void onCoinPackagesListReceived(List<CoinPackageModel> coinPackageList);

        void onCoinPackagesError();
        void sessionExpired();
        void accessNotAuthorizedError();
        void connectionError();
    }

    interface Presenter extends BasicPresenter {

        /**
         * The token is passed to the use case unchanged.
         */
        void getCoinPackageList(final String token);

    }
}
