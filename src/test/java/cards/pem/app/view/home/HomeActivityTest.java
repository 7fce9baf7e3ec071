/*
 * Robolectric tests of the home screen: the email-verification banners, the credits shown in the
 * toolbar, saving the last location on granting or refusing permission, and the exit dialog on
 * back. A fresh test server is started before each test. Most tests build home through startHome,
 * which keeps the controller so a test can pause and resume the activity to make it read its state
 * again.
 */
package cards.pem.app.view.home;

import static cards.pem.app.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.material.tabs.TabLayout;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.view.VerificationEmailActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Coarse then fine, the same order as the result arrays passed to onRequestPermissionsResult.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    private HomeActivity startHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    /**
     * Moves the main looper on by 100 ms and then reads visibility; the test passes it to await.
     */
    private static boolean shownAfterIdling(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void unverifiedEmailShowsBannerThatOpensVerification() {
        controller = AppTestSupport.openProfileTab();
        HomeActivity home = controller.get();
        AppTestSupport.registerFromProfileTab(home, "ann.rossi@example.com", "Sunflower42", null);
        // Registration finishes asynchronously, so the test waits for a non-empty auth token.
        await(() -> !PEMApplication.getUserTokenAuth().isEmpty());
        // Pause and resume make home check the email status again now that a user exists.
        controller.pause().resume();

        View banner = home.findViewById(R.id.banner_email_not_validated_container);
        await(() -> shownAfterIdling(banner));
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_container).getVisibility());
        banner.performClick();
        assertEquals(VerificationEmailActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedEmailShowsOnlyTheOneTimeConfirmationAndAnExpiredSessionLogsOut() {
        AppTestSupport.loginWithFacebook();
        // As after the user asked for a verification mail (ConfirmSentEmailActivity).
        PEMApplication.setRequestEmailVerify(true);
        HomeActivity home = startHome();
        // Home clears the verification request flag; 3 seconds later both banners must be gone.
        await(() -> !PEMApplication.requestVerifyEmail());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, home.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.banner_email_not_validated_container).getVisibility());

        // The server forgets the session; tapping the home tab again checks the email status.
        AppTestSupport.startServer();
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // Tapping the create tab again makes home ask about the email; the restarted server no
        // longer knows the session, so the user is logged out with an empty token.
        tabs.getTabAt(HomeActivity.CREATE_TAB_POSITION).view.performClick();
        await(() -> !PEMApplication.isLogged());
        assertEquals("", PEMApplication.getUserTokenAuth());
    }

    @Test
    public void toolbarShowsCreditsForNoneOneAndMany() {
        HomeActivity home = startHome();
        View toolbar = home.findViewById(R.id.home_toolbar);
        TextView badge = toolbar.findViewById(R.id.tab_badge);
        TextView label = toolbar.findViewById(R.id.toolbar_menu_text);
        ImageView icon = toolbar.findViewById(R.id.toolbar_menu_icon);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("BUY", label.getText().toString());
        assertEquals(R.drawable.shopping_cart, shadowOf(icon.getDrawable()).getCreatedFromResId());

        PEMApplication.setUserCreditsNumber(1);
        controller.pause().resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals("BUY", label.getText().toString());
        assertEquals(R.drawable.shopping_cart, shadowOf(icon.getDrawable()).getCreatedFromResId());

        PEMApplication.setUserCreditsNumber(7);
        controller.pause().resume();
        assertEquals("7", badge.getText().toString());
        assertEquals("CREDITS", label.getText().toString());
        assertEquals(R.drawable.stamp, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Clicking the icon selects the credits tab.
        icon.performClick();
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        assertEquals(HomeActivity.CREDIT_TAB_POSITION, tabs.getSelectedTabPosition());
    }

    @Test
    public void grantingLocationSavesTheLastPositionAndLaterFixes() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The last known GPS position is set before home starts so the grant path can read it.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(45.4642, 9.19));
        HomeActivity home = startHome();
        // Home asks for location as soon as it starts, with request code 20002.
        assertEquals(20002, shadowOf(home).getLastRequestedPermission().requestCode);

        // Permissions are granted on the application as well, so checks made after the callback
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        home.onRequestPermissionsResult(20002, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(45.4642, PEMApplication.getLastLatitude(), 1e-9);
        assertEquals(9.19, PEMApplication.getLastLongitude(), 1e-9);
        assertTrue(PEMApplication.hasLastPosition());

        // A later fix replaces the saved position once the main looper delivers it.
        shadowOf(locations).simulateLocation(fix(41.9028, 12.4964));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(41.9028, PEMApplication.getLastLatitude(), 1e-9);
        assertEquals(12.4964, PEMApplication.getLastLongitude(), 1e-9);
    }

    @Test
    public void refusingLocationSavesZeroZero() {
        // A position saved earlier must be overwritten by 0, 0 when both permissions are denied.
        PEMApplication.saveLastPosition(45.4642, 9.19);
        HomeActivity home = startHome();
        home.onRequestPermissionsResult(20002, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(0.0, PEMApplication.getLastLatitude(), 0);
        assertEquals(0.0, PEMApplication.getLastLongitude(), 0);
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeActivity home = startHome();
        // Back shows the warning dialog. Cancel closes it and keeps home open; on the second try
        // its "Exit" button finishes home.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.warning), ((TextView) dialog.findViewById(R.id.title_view)).getText().toString());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Exit", ((TextView) again.findViewById(R.id.ok_button)).getText().toString());
        again.findViewById(R.id.ok_button).performClick();
        assertTrue(home.isFinishing());
    }

    /**
     * Builds a GPS location stamped with the current time.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
