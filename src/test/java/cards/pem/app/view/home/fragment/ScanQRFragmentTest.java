/*
 * Checks the QR scan page in two places: in ScanQRActivity, opened from the coins screen, and as a
 * tab of HomeActivity, against the local StubServer. scan reaches the fragment's private capture
 * manager and its callback by reflection and feeds it a made-up decode result. It then idles the
 * main looper so the fragment's reaction runs, and awaitDialog waits for the dialog that reaction
 * shows. Tests that use the two-argument scan must first call openScannerFromSendPage, which fills
 * coins and scanner.
 */
package cards.pem.app.view.home.fragment;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.lastDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.view.createPostcard.GetPemCoinActivity;
import cards.pem.app.view.createPostcard.ScanQRActivity;
import cards.pem.app.view.home.HomeActivity;
import stubserver.StubServer;

/**
 * Scanning a QR code: the decoded code, as the capture manager hands it over, is validated at the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQRFragmentTest {

    /**
     * Set by openScannerFromSendPage and null until it has run.
     */
    private GetPemCoinActivity coins;
    private ScanQRActivity scanner;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /** Opens the scanner with the QR button of the coins screen that the send page opens. */
    private void openScannerFromSendPage() {
        coins = Robolectric.buildActivity(GetPemCoinActivity.class).setup().get();
        coins.findViewById(R.id.qr_code_button).performClick();
        scanner = AppTestSupport.openStarted(coins, ScanQRActivity.class);
        // Idling lets the scanner's fragment get attached before a code is handed in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a decoded code to the scan page's capture manager, as the camera's decoder does. */
    private static void scan(Fragment scanPage, String text, BarcodeFormat format) {
        try {
            // Relies on the private fields capture in ScanQRFragment and callback in
            // CaptureManager; renaming either one shows up here as an AssertionError.
            Field captureField = ScanQRFragment.class.getDeclaredField("capture");
            captureField.setAccessible(true);
            Field callbackField = CaptureManager.class.getDeclaredField("callback");
            callbackField.setAccessible(true);
            ((BarcodeCallback) callbackField.get(captureField.get(scanPage)))
                    .barcodeResult(new BarcodeResult(new Result(text, null, null, format), null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs whatever the callback posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scan(String text, BarcodeFormat format) {
        // The scan page is the fragment held in R.id.frameLayout.
        scan(scanner.getSupportFragmentManager().findFragmentById(R.id.frameLayout), text, format);
    }

    private static String awaitDialog() {
        // An empty text is taken to mean there is no dialog yet.
        await(() -> !lastDialogText().isEmpty());
        return lastDialogText();
    }

    @Test
    public void scannedCodeAddsCoinsAndClosesBackToTheSendPage() {
        AppTestSupport.loginWithFacebook();
        openScannerFromSendPage();

        // A valid code credits one coin, which shows both in the dialog and in the stored credit
        // count.
        scan("PEM-STANDIN-1", BarcodeFormat.QR_CODE);

        String dialog = awaitDialog();
        assertTrue(dialog, dialog.startsWith(scanner.getString(R.string.acquired_credit)));
        assertTrue(dialog, dialog.contains(scanner.getString(R.string.total_gained_pem_coins, 1)));
        assertEquals(1, PEMApplication.getUserCreditsNumber());
        AppTestSupport.tapDialogButton(scanner.getString(R.string.close));
        // Close finishes the scanner. Handing its result to the coins screen makes that screen
        // finish too, with RESULT_OK.
        assertTrue(scanner.isFinishing());
        AppTestSupport.returnResult(coins, scanner);
        assertTrue(coins.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(coins).getResultCode());
    }

    @Test
    public void onlyQrCodesAreValidated() {
        AppTestSupport.loginWithFacebook();
        openScannerFromSendPage();

        // Non-QR formats are ignored, leaving no dialog and no credit.
        scan("PEM-STANDIN-1", BarcodeFormat.EAN_13);
        scan("PEM-STANDIN-1", BarcodeFormat.DATA_MATRIX);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, PEMApplication.getUserCreditsNumber());

        scan("PEM-STANDIN-1", BarcodeFormat.QR_CODE);
        assertTrue(awaitDialog().startsWith(scanner.getString(R.string.acquired_credit)));
    }

    @Test
    public void usedCodeIsNotValidAndNoNetworkIsAConnectionError() {
        AppTestSupport.loginWithFiveCoins();
        openScannerFromSendPage();

        // The server rejects WELCOME5 here as not valid.
        scan("WELCOME5", BarcodeFormat.QR_CODE);
        assertTrue(awaitDialog().startsWith(scanner.getString(R.string.qrcode_not_valid)));
        AppTestSupport.tapDialogButton(scanner.getString(R.string.close));

        // Pending work is allowed to finish before the server is stopped, so only the next scan
        // meets the missing connection.
        AppTestSupport.awaitUseCasesDone();
        StubServer.stop();
        scan("PEM-STANDIN-1", BarcodeFormat.QR_CODE);
        String dialog = awaitDialog();
        assertTrue(dialog, dialog.startsWith(scanner.getString(R.string.generic_server_error)));
        assertTrue(dialog, dialog.contains(scanner.getString(R.string.error_no_connection_message)));
    }

    @Test
    public void accessButtonOpensTheProfileTabInHomeAndReturnsMinusThreeElsewhere() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // The scan tab's fragment is fetched once and reused in both rounds.
        Fragment scanPage = AppTestSupport.homePage(home, HomeActivity.SCAN_QR_TAB_POSITION);
        // Not logged in, then logged in with a token the server no longer knows.
        for (String token : new String[]{"", "expired-token"}) {
            PEMApplication.setUserTokenAuth(token);
            // The menu icon and then the credit page's QR button must switch home to the scan tab.
            home.findViewById(R.id.toolbar_menu_icon).performClick();
            AppTestSupport.homePage(home, HomeActivity.CREDIT_TAB_POSITION).getView()
                    .findViewById(R.id.qr_code_button).performClick();
            assertEquals(HomeActivity.SCAN_QR_TAB_POSITION, tabs.getSelectedTabPosition());

            scan(scanPage, "PEM-STANDIN-1", BarcodeFormat.QR_CODE);
            // The dialog title depends on the case: not logged in, or session expired. Its access
            // button must switch home to the profile tab without finishing the activity.
            assertTrue(awaitDialog().startsWith(home.getString(token.isEmpty()
                    ? R.string.access_to_continue_title : R.string.access_expired_title)));
            AppTestSupport.tapDialogButton(home.getString(R.string.user_access));
            assertFalse(home.isFinishing());
            assertEquals(HomeActivity.PROFILE_TAB_POSITION, tabs.getSelectedTabPosition());
        }

        // The scanner opened from the send page closes with -3, which its caller reads as "log in".
        PEMApplication.setUserTokenAuth("");
        // Opens the scanner from the coins screen while logged out, so the same access dialog
        // appears there.
        openScannerFromSendPage();
        scan("PEM-STANDIN-1", BarcodeFormat.QR_CODE);
        assertTrue(lastDialogText().startsWith(scanner.getString(R.string.access_to_continue_title)));
        AppTestSupport.tapDialogButton(scanner.getString(R.string.user_access));
        assertTrue(scanner.isFinishing());
        assertEquals(-3, shadowOf(scanner).getResultCode());
    }
}
