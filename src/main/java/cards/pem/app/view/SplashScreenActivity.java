package cards.pem.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.presenter.splashScreen.SplashScreenContract;
import cards.pem.app.presenter.splashScreen.SplashScreenPresenterImpl;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.home.HomeActivity;

/**
 * Splash screen. It moves on to HomeActivity, either after the delay (unless it was left before)
 * or on a 20005 OK result.
 */
public class SplashScreenActivity extends BasicActivity implements SplashScreenContract.View {

    private static final long SPLASH_SCREEN_DELAY_MILLIS=2000;
    private SplashScreenContract.Presenter presenter;
    private final Handler handler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_PRIVACY && resultCode==RESULT_OK) {
            startHomeActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        new SplashScreenPresenterImpl(this);

        // After 2000 ms it opens Home and finishes, whether or not the device info call has
        // completed, unless the screen has been destroyed by then.
        handler.postDelayed(this::startHomeActivity, SPLASH_SCREEN_DELAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setPresenter(SplashScreenContract.Presenter presenter) {
        // This runs from the presenter's constructor in onCreate, so device info is sent at
        // launch.
        this.presenter=presenter;

        //send device info
        this.presenter.sendDeviceInfo(PEMApplication.getDeviceInfo(), PEMApplication.isFirstLaunch());
    }

    private void startHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

}
