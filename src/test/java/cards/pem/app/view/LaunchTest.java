/*
 * Exercises the splash screen. It registers the device with the server, then after a delay opens
 * HomeActivity with its tabs; leaving it with back opens nothing.
 */
package cards.pem.app.view;

import static cards.pem.app.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.view.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @Test
    public void splashSendsDeviceInfoThenOpensHomeOnCreateTab() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The device id is set only once the server answers, so the test polls for any positive id
        // before checking the exact value.
        await(() -> PEMApplication.getUserDeviceId() > 0);
        // A fresh stand-in server gives the first device the id 1.
        assertEquals(1, PEMApplication.getUserDeviceId());

        // Advancing the main looper by two seconds runs the splash's delayed start of the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The captured intent is replayed into a new HomeActivity, since Robolectric only records
        // started intents and does not launch them.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // Counts only visible tab views, because hidden tabs still count in getTabCount.
        int visible = 0;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).view.getVisibility() == android.view.View.VISIBLE) {
                visible++;
            }
        }
        assertEquals(5, visible);
        // Position 2 is the tab selected on arrival.
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void splashLeftWithBackOpensNoHome() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash.get().onBackPressed();
        // Taking the splash through destroy before idling checks that its delayed start does not
        // fire once the activity is gone.
        splash.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
