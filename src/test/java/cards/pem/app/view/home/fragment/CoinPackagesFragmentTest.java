/*
 * Tests the coin packages screen in both places it appears: the acquire tab of HomeActivity, and
 * CoinPackagesActivity started from GetPemCoinActivity's buy button. Every test starts the stub
 * server first. The page field then holds the packages fragment's view, and awaitLoaded, rows and
 * tapRow all read it, so it must be set before they run. Orders are traced at the server through
 * reflection on StubServer's static orders map. One test drives the fragment's DropInClient
 * listener directly, and balances are checked both in PEMApplication and in the server profile.
 */
package cards.pem.app.view.home.fragment;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.lastDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInListener;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.view.createPostcard.CoinPackagesActivity;
import cards.pem.app.view.createPostcard.GetPemCoinActivity;
import cards.pem.app.view.home.HomeActivity;
import stubserver.StubServer;

/**
 * Coin packages: the list and its donation mode, and buying, where the billing stand-in always
 * answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CoinPackagesFragmentTest {

    /**
     * Root view of whichever packages fragment the current test opened; openPackagesFromSendPage
     * or the home test sets it before any helper reads it.
     */
    private View page;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /** Opens the packages with the buy button of the coins screen that the send page opens. */
    private CoinPackagesActivity openPackagesFromSendPage() {
        GetPemCoinActivity coins = Robolectric.buildActivity(GetPemCoinActivity.class).setup().get();
        coins.findViewById(R.id.buy_button).performClick();
        CoinPackagesActivity packages = AppTestSupport.openStarted(coins, CoinPackagesActivity.class);
        // CoinPackagesActivity hosts its fragment in R.id.frameLayout, so that is where the page
        // view is taken from.
        page = packages.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        // The list loads asynchronously, so callers only see rows after awaitLoaded returns.
        awaitLoaded();
        return packages;
    }

    private void awaitLoaded() {
        // Loaded means the progress bar no longer shows and the RecyclerView has laid out at least
        // one row; an empty package list would keep this condition false.
        await(() -> page.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE
                && ((RecyclerView) page.findViewById(R.id.packages_recycler_view)).getChildCount() > 0);
    }

    /** The texts of one view of each row shown, top to bottom. */
    private List<String> rows(int textId) {
        RecyclerView list = page.findViewById(R.id.packages_recycler_view);
        List<String> texts = new ArrayList<>();
        // Only rows the RecyclerView has laid out as children are read; the tall w360dp-h1400dp
        // qualifier on the class leaves room for the rows these tests expect.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private void tapRow(String name) {
        RecyclerView list = page.findViewById(R.id.packages_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by the exact coin_label text, and the click goes to the row's
            // item_container rather than to the row root.
            if (((TextView) list.getChildAt(i).findViewById(R.id.coin_label)).getText().toString().equals(name)) {
                list.getChildAt(i).findViewById(R.id.item_container).performClick();
                return;
            }
        }
        // A label that is not on screen fails the test with the requested name instead of clicking
        // nothing.
        throw new AssertionError("no package " + name);
    }

    /** Whether each order the stand-in server holds is closed. */
    private static List<Boolean> serverOrdersClosed() throws ReflectiveOperationException {
        Field ordersField = StubServer.class.getDeclaredField("orders");
        ordersField.setAccessible(true);
        List<Boolean> closed = new ArrayList<>();
        // orders is static, so get(null) reads it without an instance; each value's private closed
        // boolean is then read one by one, and a server with no orders yields an empty list.
        for (Object order : ((Map<?, ?>) ordersField.get(null)).values()) {
            Field closedField = order.getClass().getDeclaredField("closed");
            closedField.setAccessible(true);
            closed.add(closedField.getBoolean(order));
        }
        return closed;
    }

    @Test
    public void packagesAndTheirDonationModeInTheHomeScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // The toolbar icon leads to the credits tab, whose buy button then switches to the acquire
        // tab; the assert checks that switch.
        home.findViewById(R.id.toolbar_menu_icon).performClick();
        AppTestSupport.homePage(home, HomeActivity.CREDIT_TAB_POSITION).getView().findViewById(R.id.buy_button).performClick();
        assertEquals(HomeActivity.ACQUIRE_TAB_POSITION, tabs.getSelectedTabPosition());
        page = AppTestSupport.homePage(home, HomeActivity.ACQUIRE_TAB_POSITION).getView();
        awaitLoaded();

        // Labels and prices come from the stub server's package list in its order, and the free
        // "Welcome coin" shows as 0.00€.
        assertEquals(List.of("Welcome coin", "5 coins", "10 coins"), rows(R.id.coin_label));
        assertEquals(List.of("0.00€", "9.90€", "16.90€"), rows(R.id.coin_value));

        // The donate button switches the same page into donation mode, with a new title and
        // charity rows read from info_label; idling the main looper lets the list redraw before
        // the rows are read.
        page.findViewById(R.id.donate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.donation_title), ((TextView) page.findViewById(R.id.buy_credits_title)).getText().toString());
        assertEquals(List.of("Charity 5 coins", "Charity 10 coins"), rows(R.id.info_label));

        // The first back press leaves donation mode and restores the normal list; the second, with
        // donation mode already off, returns to the credits tab.
        page.findViewById(R.id.back_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.buy_credits), ((TextView) page.findViewById(R.id.buy_credits_title)).getText().toString());
        assertEquals(List.of("Welcome coin", "5 coins", "10 coins"), rows(R.id.coin_label));
        page.findViewById(R.id.back_button).performClick();
        assertEquals(HomeActivity.CREDIT_TAB_POSITION, tabs.getSelectedTabPosition());
    }

    @Test
    public void aPaidPackageLeftUnpaidIsCancelledAndAddsNothing() throws Exception {
        // The asserts at the end expect both balances to still read 5, so the unpaid order must
        // have added nothing.
        AppTestSupport.loginWithFiveCoins();
        openPackagesFromSendPage();

        tapRow("5 coins");
        await(() -> page.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        // The wait ends only when the server holds exactly one order and that order is closed.
        await(() -> {
            try {
                return serverOrdersClosed().equals(List.of(true));
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked as an AssertionError, so a wrong
                // field name fails the test instead of waiting.
                throw new AssertionError(e);
            }
        });

        // An unpaid paid package ends without any dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, PEMApplication.getUserCreditsNumber());
        assertEquals(5, AppTestSupport.serverProfile().get("coins_amount").getAsInt());
    }

    @Test
    public void aServerErrorOnTheListSaysSo() {
        // answer overrides the stub server's reply for this route, and a 500 with an empty body
        // makes the list load fail.
        AppTestSupport.answer("GET", "/api/coins/packages", 500, "");
        GetPemCoinActivity coins = Robolectric.buildActivity(GetPemCoinActivity.class).setup().get();
        coins.findViewById(R.id.buy_button).performClick();
        CoinPackagesActivity packages = AppTestSupport.openStarted(coins, CoinPackagesActivity.class);
        // The failure shows as a dialog, and the progress bar must end GONE rather than stay
        // visible.
        await(() -> lastDialogText().contains(packages.getString(R.string.generic_server_error)));
        assertEquals(View.GONE, packages.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aCancelOrACompletionThatFailsAtTheServerSaysSo() throws Exception {
        AppTestSupport.loginWithFiveCoins();
        CoinPackagesActivity packages = openPackagesFromSendPage();
        // The cancel route is overridden with a 0 status and a null body before the tap, so its
        // failure adds one dialog to the count taken next.
        AppTestSupport.answer("POST", "/cancel", 0, null);
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapRow("5 coins");
        // Counting shown dialogs from the number before the tap keeps the cancel failure and the
        // later completion failure apart.
        await(() -> ShadowDialog.getShownDialogs().size() == dialogs + 1);

        // Paid, as only a test can make it: the completion the server then refuses.
        AppTestSupport.answer("POST", "/complete", 500, "");
        // dropInClient is the fragment's private client and listener is DropInClient's private
        // listener; calling its onDropInSuccess with a made-up nonce makes the app proceed as if
        // paid, and /complete is set to answer 500.
        Field client = CoinPackagesFragment.class.getDeclaredField("dropInClient");
        client.setAccessible(true);
        Field listener = DropInClient.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((DropInListener) listener.get(client.get(packages.getSupportFragmentManager().findFragmentById(R.id.frameLayout))))
                .onDropInSuccess(new DropInResult(new PaymentMethodNonce("paid-nonce")));
        // The second new dialog is the completion error, the progress bar must be hidden again,
        // and the balance stays at 5.
        await(() -> ShadowDialog.getShownDialogs().size() == dialogs + 2
                && page.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        assertEquals(5, PEMApplication.getUserCreditsNumber());
    }

    @Test
    public void aPackageThatNeedsNoPaymentAddsItsCoinsAtOnce() {
        AppTestSupport.loginWithFiveCoins();
        CoinPackagesActivity packages = openPackagesFromSendPage();

        // "Welcome coin" is priced at 0.00€, so no payment step runs and its coins are added
        // straight away.
        tapRow("Welcome coin");
        await(() -> !lastDialogText().isEmpty());

        String dialog = lastDialogText();
        // The dialog is checked piece by piece: the acquired_credit heading, 1 coin gained, and a
        // total of 6 (5 plus 1).
        assertTrue(dialog, dialog.startsWith(page.getContext().getString(R.string.acquired_credit)));
        assertTrue(dialog, dialog.contains(page.getContext().getString(R.string.gained_pem_coins, 1)));
        assertTrue(dialog, dialog.contains(page.getContext().getString(R.string.total_gained_pem_coins, 6)));
        assertEquals(6, PEMApplication.getUserCreditsNumber());
        assertEquals(6, AppTestSupport.serverProfile().get("coins_amount").getAsInt());
        // The tab_badge inside the packages activity shows the new balance of 6 as well.
        assertEquals("6", ((TextView) packages.findViewById(R.id.tab_badge)).getText().toString());
    }
}
