/*
 * Reaches the password recovery screen through the profile tab and the login screen, then checks
 * both outcomes of asking for a recovery mail. A known email prints the mail and shows a
 * confirmation dialog whose button closes the screen. An unknown email shows a toast and leaves
 * the screen open.
 */
package cards.pem.app.view;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;
import cards.pem.app.view.home.HomeActivity;

/** Recovering a password from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryActivityTest {

    private PasswordRecoveryActivity recovery;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.createVerifiedAccount("grace@example.com", "Cobol1959Navy", "Grace", "Hopper");
        HomeActivity home = AppTestSupport.openProfileTab().get();
        home.findViewById(R.id.fragment_profile_access).findViewById(R.id.login_button).performClick();
        LoginActivity login = openStarted(home, LoginActivity.class);
        login.findViewById(R.id.forgot_password_button).performClick();
        // Each openStarted picks up the activity the preceding click started, so the clicks and
        // opens must run in this order.
        recovery = openStarted(login, PasswordRecoveryActivity.class);
    }

    @Test
    public void knownEmailGetsTheMailAndTheDialog() {
        ((EditText) recovery.findViewById(R.id.email_edit_text)).setText("grace@example.com");
        // printedDuring captures console output while the click runs and the dialog is awaited,
        // which is when the mail line is written.
        String printed = AppTestSupport.printedDuring(() -> {
            recovery.findViewById(R.id.recovery_password_button).performClick();
            await(() -> ShadowDialog.getLatestDialog() != null);
        });

        assertTrue(printed, printed.contains("[mail] To grace@example.com: instructions to recover the password"));
        String dialog = AppTestSupport.lastDialogText();
        assertTrue(dialog, dialog.contains(recovery.getString(R.string.password_recovery)));
        // The dialog must contain the formatted message with the email substituted, so a change to
        // the resource's placeholder would fail here.
        assertTrue(dialog, dialog.contains(String.format(recovery.getString(R.string.recovery_password_dialog_message), "grace@example.com")));
        AppTestSupport.tapDialogButton(recovery.getString(android.R.string.ok));
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void unknownEmailShowsTheMessage() {
        View button = recovery.findViewById(R.id.recovery_password_button);
        ((EditText) recovery.findViewById(R.id.email_edit_text)).setText("nobody@");
        // An address with nothing after the @ keeps the button disabled.
        assertFalse(button.isEnabled());
        ((EditText) recovery.findViewById(R.id.email_edit_text)).setText("nobody@example.com");
        button.performClick();

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(recovery.getString(R.string.forgot_password_error), ShadowToast.getTextOfLatestToast());
        // After the refusal the button is enabled again, so the user can retry.
        assertTrue(button.isEnabled());
        assertFalse(recovery.isFinishing());
    }
}
