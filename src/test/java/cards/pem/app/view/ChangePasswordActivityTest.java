/*
 * Drives the change-password screen: setUp logs a verified account in from the profile tab, taps
 * the change-password link and captures the started ChangePasswordActivity. Tests fill the fields
 * through fillIn, tap confirm, and wait for a dialog or toast. They then log in against the server
 * to see which password the account really holds.
 */
package cards.pem.app.view;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.view.common.CustomTextInputLayout;
import cards.pem.app.view.home.HomeActivity;

/** Changing the password from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private ChangePasswordActivity change;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.createVerifiedAccount("grace@example.com", "Cobol1959Navy", "Grace", "Hopper");
        ActivityController<HomeActivity> home = AppTestSupport.openProfileTab();
        AppTestSupport.logInFromProfileTab(home, "grace@example.com", "Cobol1959Navy");
        home.get().findViewById(R.id.fragment_profile_details).findViewById(R.id.change_password_text_view).performClick();
        // Must follow the click, since that click is what starts ChangePasswordActivity.
        change = openStarted(home.get(), ChangePasswordActivity.class);
    }

    @Test
    public void changeThePassword() {
        fillIn("Cobol1959Navy", "Harvard1944Mark");
        change.findViewById(R.id.confirm_change_password_button).performClick();

        // Waiting is needed because the result dialog appears only after the server answers.
        await(() -> AppTestSupport.lastDialogText().contains(change.getString(R.string.message_change_password_success_dialog)));
        AppTestSupport.tapDialogButton(change.getString(android.R.string.ok));
        assertTrue(change.isFinishing());
        // A 200 when logging in with the new password shows the server stored it, not only that
        // the app reported success.
        assertEquals(200, AppTestSupport.send("POST", "/api/users/login", null,
                "{\"email\":\"grace@example.com\",\"password\":\"Harvard1944Mark\"}"));
        assertTrue(PEMApplication.isLogged());
    }

    @Test
    public void wrongOldPasswordAndEachPasswordRuleShowTheirMessages() {
        View button = change.findViewById(R.id.confirm_change_password_button);
        // With every field empty the confirm button starts disabled.
        assertFalse(button.isEnabled());
        // Too short, only digits, or a confirmation that differs keep the button off.
        fillIn("Cobol1959Navy", "Short9");
        assertFalse(button.isEnabled());
        fillIn("Cobol1959Navy", "19061992");
        assertFalse(button.isEnabled());
        fillIn("Cobol1959Navy", "Harvard1944Mark");
        ((CustomTextInputLayout) change.findViewById(R.id.confirm_new_password_custom_text_input_layout)).setText("Harvard1944");
        assertFalse(button.isEnabled());
        // So does a new password edited after its confirmation.
        fillIn("Cobol1959Navy", "Harvard1944Mark");
        ((CustomTextInputLayout) change.findViewById(R.id.new_password_custom_text_input_layout)).setText("Harvard1944Marks");
        assertFalse(button.isEnabled());

        // Rows are old password, new password and expected dialog text: a wrong old password, a
        // new password built from the account's name, and a common password.
        String[][] refusals = {
                {"Cobol1959", "Harvard1944Mark", change.getString(R.string.message_change_password_dialog_message)},
                {"Cobol1959Navy", "GraceHopper1906", change.getString(R.string.error_password_similar_message)},
                {"Cobol1959Navy", "iloveyou", change.getString(R.string.error_password_common_message)}};
        for (String[] refusal : refusals) {
            fillIn(refusal[0], refusal[1]);
            button.performClick();
            // The screen stays open between rows, so each refusal is tried on the same activity.
            await(() -> AppTestSupport.lastDialogText().contains(refusal[2]));
        }
        assertFalse(change.isFinishing());
        // The old password still working proves no refusal changed it.
        assertEquals(200, AppTestSupport.send("POST", "/api/users/login", null,
                "{\"email\":\"grace@example.com\",\"password\":\"Cobol1959Navy\"}"));
    }

    @Test
    public void aServerErrorSaysSoAndKeepsTheUserLoggedIn() {
        // Makes the password PUT answer 500 with an empty body.
        AppTestSupport.answer("PUT", "/users/me/password", 500, "");
        fillIn("Cobol1959Navy", "Harvard1944Mark");
        change.findViewById(R.id.confirm_change_password_button).performClick();

        await(() -> change.getString(R.string.generic_server_error).equals(ShadowToast.getTextOfLatestToast()));
        // A failed change must not log the user out.
        assertTrue(PEMApplication.isLogged());
    }

    /**
     * Puts the same value in both the new and confirmation fields; tests wanting a mismatch edit
     * one field afterwards.
     */
    private void fillIn(String oldPassword, String newPassword) {
        ((CustomTextInputLayout) change.findViewById(R.id.old_password_custom_text_input_layout)).setText(oldPassword);
        ((CustomTextInputLayout) change.findViewById(R.id.new_password_custom_text_input_layout)).setText(newPassword);
        ((CustomTextInputLayout) change.findViewById(R.id.confirm_new_password_custom_text_input_layout)).setText(newPassword);
    }
}
