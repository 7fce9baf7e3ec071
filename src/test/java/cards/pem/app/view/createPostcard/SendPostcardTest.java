/*
 * Robolectric tests of sending a postcard from the editor's page 3, where the send button is, to
 * the sent page 6. Before each test only the server and file provider are reset. Each test then
 * logs in as it needs, reaches the preview by picking a gallery photo on the home screen, and
 * calls send. Together they cover spending a coin and resending from history, the login,
 * email-verification and coins gates, mailing a copy, and a server reply whose date has no
 * fraction of a second.
 */
package cards.pem.app.view.createPostcard;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.creationPage;
import static cards.pem.app.AppTestSupport.currentPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.view.VerificationEmailActivity;
import cards.pem.app.view.common.CustomTextInputLayout;
import cards.pem.app.view.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SendPostcardTest {

    private HomeActivity home;
    private CreatePostcardActivity editor;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetFileProvider();
    }

    /** From the home screen's create tab with a gallery photo to the preview page. */
    private void openPreviewFromHome() {
        home = AppTestSupport.openHomeWithCountries();
        home.findViewById(R.id.upload_button_view).performClick();
        AppTestSupport.clickDialogRow(0);
        AppTestSupport.pickFromGallery(home, AppTestSupport.photo(home));
        editor = AppTestSupport.openedEditor(shadowOf(home).getNextStartedActivity());
        AppTestSupport.goToPreviewPage(editor);
    }

    /**
     * Started activities are cleared first, so a following getNextStartedActivity reports only
     * what the send click started.
     */
    private void send(CreatePostcardActivity editor) {
        shadowOf(editor).clearNextStartedActivities();
        creationPage(editor, 3).findViewById(R.id.send_button).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void sentPostcardTakesACoinIsListedInHistoryAndCanBeSentAgainFromThere() {
        // Starting from five coins, one send leaves 4, both in the app and in the server's
        // profile.
        AppTestSupport.loginWithFiveCoins();
        openPreviewFromHome();
        send(editor);
        await(() -> currentPage(editor) == 6);
        assertEquals(4, PEMApplication.getUserCreditsNumber());
        assertEquals(4, AppTestSupport.serverProfile().get("coins_amount").getAsInt());

        creationPage(editor, 6).findViewById(R.id.back_to_home_button).performClick();
        // The editor's result is handed back to home, after which its history list shows the sent
        // postcard.
        AppTestSupport.returnResult(home, editor);
        RecyclerView history = home.findViewById(R.id.history_recycler_view);
        await(() -> history.getAdapter().getItemCount() == 1);

        shadowOf(home).clearNextStartedActivities();
        // The forward button of a history row opens a new editor already on the recipient page
        // (page 2).
        AppTestSupport.clickRow(history, 0, R.id.forward_button);
        CreatePostcardActivity again = AppTestSupport.openedEditor(shadowOf(home).getNextStartedActivity());
        assertEquals(2, currentPage(again));
        // The first save moves from the recipient page to the preview page 5; the second save and
        // the send then reach page 6 again.
        again.findViewById(R.id.save_button).performClick();
        await(() -> currentPage(again) == 5);
        again.findViewById(R.id.save_button).performClick();
        send(again);
        await(() -> currentPage(again) == 6);
        // Two sends in total: 5 coins less 2 leave 3, and the server counts 2 cards sent.
        assertEquals(3, PEMApplication.getUserCreditsNumber());
        assertEquals(2, AppTestSupport.serverProfile().get("cards_sent").getAsInt());
    }

    @Test
    public void sendingAsksToLogInThenToVerifyTheEmailThenToGetCoins() {
        // With no one logged in, send only shows the dialog that asks to log in.
        openPreviewFromHome();
        send(editor);
        assertTrue(AppTestSupport.lastDialogText().contains(editor.getString(R.string.access_to_continue_title)));
        ShadowDialog.getLatestDialog().dismiss();

        // A registered user whose email is not verified is sent to the verification screen
        // instead.
        AppTestSupport.registerUnverified();
        send(editor);
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(VerificationEmailActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.loginWithFacebook();
        await(PEMApplication::isEmailVerified);
        // Once verified, the send opens the coin purchase screen; this test never gives the user
        // coins.
        send(editor);
        assertEquals(GetPemCoinActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copyOfTheSentPostcardGoesToTheTypedEmail() {
        AppTestSupport.loginWithFiveCoins();
        openPreviewFromHome();
        send(editor);
        await(() -> currentPage(editor) == 6);

        creationPage(editor, 6).findViewById(R.id.send_to_different_email_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CustomTextInputLayout) dialog.findViewById(R.id.email_text_input_layout)).setText("bea@example");
        assertFalse(dialog.findViewById(R.id.send_button).isEnabled());
        ((CustomTextInputLayout) dialog.findViewById(R.id.email_text_input_layout)).setText("bea@example.com");
        TextView message = creationPage(editor, 6).findViewById(R.id.postcard_sent_message);
        // printedDuring returns what was printed while the block ran; the assertion looks for the
        // mail line there.
        String mails = AppTestSupport.printedDuring(() -> {
            dialog.findViewById(R.id.send_button).performClick();
            await(() -> message.getText().toString().contains("bea@example.com"));
        });
        assertTrue(mails, mails.contains("[mail] To bea@example.com: a copy of postcard"));

        // A server error on a second copy says that the copy was not sent.
        AppTestSupport.answer("POST", "/email-copy", 500, "");
        creationPage(editor, 6).findViewById(R.id.send_to_different_email_button).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((CustomTextInputLayout) again.findViewById(R.id.email_text_input_layout)).setText("bea@example.com");
        again.findViewById(R.id.send_button).performClick();
        // The 500 answer turns the sent page's message into the copy error text.
        await(() -> message.getText().toString().equals(editor.getString(R.string.error_sending_postcard_copy_to_email)));
    }

    @Test
    public void aPostcardTheServerTakesWithADateWithoutFractionIsSent() {
        AppTestSupport.loginWithFiveCoins();
        openPreviewFromHome();
        // The server's answer has no fraction of a second in its creation date; the send must
        // still reach page 6, and the credits come from the answer's coins_amount, 4.
        AppTestSupport.answer("POST", "/api/postcards", 201,
                "{\"id\":41,\"status\":2,\"creation_date\":\"2026-12-17T10:00:00\",\"coins_amount\":4}");
        send(editor);
        await(() -> currentPage(editor) == 6);
        assertEquals(4, PEMApplication.getUserCreditsNumber());
    }
}
