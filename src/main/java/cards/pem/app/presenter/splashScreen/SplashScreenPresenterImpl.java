/*
 * Holds the splash view and registers itself on it; any other behavior is inherited from
 * DeviceInfoPresenter.
 */
package cards.pem.app.presenter.splashScreen;

import cards.pem.app.presenter.DeviceInfoPresenter;

public class SplashScreenPresenterImpl extends DeviceInfoPresenter implements SplashScreenContract.Presenter {

    private final SplashScreenContract.View splashScreenView;

    public SplashScreenPresenterImpl(SplashScreenContract.View view) {
        splashScreenView = view;
        splashScreenView.setPresenter(this);
    }

}
