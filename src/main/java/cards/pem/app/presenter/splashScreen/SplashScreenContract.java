/*
 * Empty contract that pairs the splash view with a presenter offering device-info operations.
 */
package cards.pem.app.presenter.splashScreen;

import cards.pem.app.presenter.BasicDeviceInfoPresenter;
import cards.pem.app.view.BasicView;

public interface SplashScreenContract {

    interface View extends BasicView<Presenter> {

    }

    interface Presenter extends BasicDeviceInfoPresenter {

    }

}
