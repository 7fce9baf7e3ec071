/*
 * Tests the credits tab: the balance in the page and in the toolbar badge, and redeeming a typed
 * code against the stub server. openCreditsTab builds HomeActivity and reaches the tab through the
 * toolbar icon, which sets the home and page fields that redeem and pressAccess use. redeem types
 * the code, taps validate, waits for the progress bar to go and returns lastDialogText, so each
 * case is judged by how the answering dialog starts or what it contains. A last test checks that a
 * keyboard-sized inset does not finish GetPemCoinActivity.
 */
package cards.pem.app.view.home.fragment;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.lastDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.view.createPostcard.GetPemCoinActivity;
import cards.pem.app.view.home.HomeActivity;
import stubserver.StubServer;

/** The credits tab: the balance, and redeeming a typed code against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GetPemCoinFragmentTest {

    private HomeActivity home;
    private View page;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /** Opens home and the credits tab with the toolbar's credits button. */
    private void openCreditsTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.toolbar_menu_icon).performClick();
        // Idling lets the tab switch settle before the selected position is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.CREDIT_TAB_POSITION,
                ((TabLayout) home.findViewById(R.id.home_tab_layout)).getSelectedTabPosition());
        page = AppTestSupport.homePage(home, HomeActivity.CREDIT_TAB_POSITION).getView();
    }

    /** Types the code, taps validate and returns the texts of the dialog that answers. */
    private String redeem(String code) {
        ((EditText) page.findViewById(R.id.promo_code_input_layout)).setText(code);
        page.findViewById(R.id.validate_button).performClick();
        // Validation runs asynchronously, so the dialog is only read once the progress bar stops
        // showing.
        await(() -> page.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        return lastDialogText();
    }

    @Test
    public void validCodeShowsDialogAndRaisesBalance() {
        AppTestSupport.loginWithFiveCoins();
        openCreditsTab();
        assertEquals("5", ((TextView) page.findViewById(R.id.credits_number)).getText().toString());
        assertEquals("5", ((TextView) home.findViewById(R.id.home_toolbar).findViewById(R.id.tab_badge)).getText().toString());

        // A valid code gives 1 coin: the dialog reports 1 gained and 6 in total, and both the page
        // count and the toolbar badge go from 5 to 6.
        String dialog = redeem("PEM-STANDIN-1");

        assertTrue(dialog, dialog.startsWith(home.getString(R.string.qrcode_valid)));
        assertTrue(dialog, dialog.contains(home.getString(R.string.total_gained_pem_coins, 6)));
        assertTrue(dialog, dialog.contains(home.getString(R.string.gained_pem_coins, 1)));
        assertEquals(6, PEMApplication.getUserCreditsNumber());
        assertEquals("6", ((TextView) page.findViewById(R.id.credits_number)).getText().toString());
        assertEquals("6", ((TextView) home.findViewById(R.id.home_toolbar).findViewById(R.id.tab_badge)).getText().toString());
    }

    @Test
    public void usedOrUnknownCodeIsNotValid() {
        AppTestSupport.loginWithFiveCoins();
        openCreditsTab();

        // "WELCOME5" and an unknown code both answer qrcode_not_valid and leave the balance at 5.
        assertTrue(redeem("WELCOME5").startsWith(home.getString(R.string.qrcode_not_valid)));
        assertTrue(redeem("NO-SUCH-CODE").startsWith(home.getString(R.string.qrcode_not_valid)));
        assertEquals(5, PEMApplication.getUserCreditsNumber());
    }

    @Test
    public void withoutLoginOrWithAnExpiredOneTheAccessDialogLeadsToTheProfileTab() {
        openCreditsTab();
        // Without a login, redeeming shows the access_to_continue_title dialog, whose user_access
        // button pressAccess taps.
        assertTrue(redeem("PEM-STANDIN-1").startsWith(home.getString(R.string.access_to_continue_title)));
        pressAccess();

        // An expired token set straight into PEMApplication gives the access_expired_title dialog
        // instead; the toolbar icon first brings the credits tab back, since pressAccess moved to
        // the profile tab.
        PEMApplication.setUserTokenAuth("expired-token");
        home.findViewById(R.id.toolbar_menu_icon).performClick();
        assertTrue(redeem("PEM-STANDIN-1").startsWith(home.getString(R.string.access_expired_title)));
        pressAccess();
    }

    private void pressAccess() {
        AppTestSupport.tapDialogButton(home.getString(R.string.user_access));
        assertEquals(HomeActivity.PROFILE_TAB_POSITION,
                ((TabLayout) home.findViewById(R.id.home_tab_layout)).getSelectedTabPosition());
        // The access button must switch tabs inside home rather than finish it.
        assertFalse(home.isFinishing());
    }

    @Test
    public void withoutNetworkTheConnectionErrorShows() {
        AppTestSupport.loginWithFiveCoins();
        openCreditsTab();
        // Waiting for running use cases before stopping the server means only the redeem call
        // meets the missing server.
        AppTestSupport.awaitUseCasesDone();
        StubServer.stop();

        String dialog = redeem("PEM-STANDIN-1");

        // With the server stopped, the dialog starts with generic_server_error and carries the
        // no-connection message.
        assertTrue(dialog, dialog.startsWith(home.getString(R.string.generic_server_error)));
        assertTrue(dialog, dialog.contains(home.getString(R.string.error_no_connection_message)));
    }

    @Test
    public void keyboardInGetPemCoinActivityLeavesItRunning() {
        GetPemCoinActivity activity = Robolectric.buildActivity(GetPemCoinActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The keyboard takes the lower 200dp of the window, as adjustResize does.
        activity.findViewById(android.R.id.content).setPadding(0, 0, 0,
                (int) (200 * activity.getResources().getDisplayMetrics().density));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the inset changed, and the activity must still not be finishing once the looper has
        // run.
        assertFalse(activity.isFinishing());
    }
}
