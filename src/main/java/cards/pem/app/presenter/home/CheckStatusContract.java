/*
 * Pairs a presenter that starts an email verification check with a view that receives the boolean
 * result or an error message.
 */
package cards.pem.app.presenter.home;

import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.view.BasicView;

public interface CheckStatusContract {
    interface View extends BasicView<BasicPresenter> {

        void emailStatus(boolean isValid);
        void showError(String errorMessage);

    }

    interface Presenter extends BasicPresenter {
        void checkEmailStatus();
    }

}
