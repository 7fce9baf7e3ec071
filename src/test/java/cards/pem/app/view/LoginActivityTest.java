/*
 * Covers logging in from the profile tab: setUp opens it, taps login, pauses home and captures the
 * started LoginActivity. Tests fill the fields through logIn or tap the Facebook button. They then
 * wait for the activity to finish or for a toast to show.
 */
package cards.pem.app.view;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.view.home.HomeActivity;
import stubserver.StubServer;

/** Logging in from the profile tab: with email and password, and with Facebook. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ActivityController<HomeActivity> home;
    private LoginActivity login;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.createVerifiedAccount("grace@navy.example.com", "Cobol1959Navy", "Grace", "Hopper");
        home = AppTestSupport.openProfileTab();
        home.get().findViewById(R.id.fragment_profile_access).findViewById(R.id.login_button).performClick();
        // Home is paused while login is in front; the success test returns the result and then
        // resumes it.
        home.pause();
        login = openStarted(home.get(), LoginActivity.class);
    }

    @Test
    public void logInWithEmailReturnsToTheProfileDetails() {
        logIn("grace@navy.example.com", "Cobol1959Navy");
        await(login::isFinishing);
        // The login carried the messaging token.
        assertNotNull(PEMApplication.getFirebaseToken());
        // Equality with StubServer's token for this email ties the token to this account, not just
        // to any token.
        assertEquals(PEMApplication.getFirebaseToken(), StubServer.messagingTokenOf("grace@navy.example.com"));

        // The result is handed back before resume, matching the order Android delivers it.
        AppTestSupport.returnResult(home.get(), login);
        home.resume();
        View details = home.get().findViewById(R.id.fragment_profile_details);
        // The name is loaded from the server, so the wait covers both the details view showing and
        // the first name arriving.
        await(() -> details.getVisibility() == View.VISIBLE
                && "Grace".equals(((EditText) details.findViewById(R.id.name_edit_text)).getText().toString()));
        assertEquals(View.GONE, home.get().findViewById(R.id.fragment_profile_access).getVisibility());
        assertEquals("grace@navy.example.com", PEMApplication.getUserEmail());
    }

    @Test
    public void wrongPasswordUnverifiedEmailAndBadFormatShowTheirMessages() {
        // Registering without verification leaves this account unverified for the second refusal
        // row.
        AppTestSupport.send("POST", "/api/users/register", null,
                "{\"email\":\"alan@example.com\",\"password\":\"Enigma1912Bombe\",\"first_name\":\"Alan\",\"last_name\":\"Turing\"}");
        ((EditText) login.findViewById(R.id.login_email_edit_text)).setText("grace@navy.example.com");
        // With only an email and no password the login button stays disabled.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());

        // Rows are email, password and expected toast: a wrong password, an unverified account, an
        // email with no domain suffix, and a password that is too short.
        String[][] refusals = {
                {"grace@navy.example.com", "WrongPass99", login.getString(R.string.login_error)},
                {"alan@example.com", "Enigma1912Bombe", login.getString(R.string.verify_your_email)},
                {"grace@example", "Cobol1959Navy", login.getString(R.string.email_or_password_format_not_correct)},
                {"grace@navy.example.com", "Cobol", login.getString(R.string.email_or_password_format_not_correct)}};
        for (String[] refusal : refusals) {
            // Resetting first means the wait sees only the toast this attempt raises, not one left
            // from the previous row.
            ShadowToast.reset();
            logIn(refusal[0], refusal[1]);
            await(() -> ShadowToast.getLatestToast() != null);
            // The message names the email and password so a failing row is easy to spot.
            assertEquals(refusal[0] + " " + refusal[1], refusal[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(login.isFinishing());
        assertFalse(PEMApplication.isLogged());
    }

    @Test
    public void logInWithFacebookThroughTheStandInSignIn() {
        login.findViewById(R.id.login_with_facebook_button).performClick();
        await(login::isFinishing);

        assertTrue(PEMApplication.isLogged());
        // The server profile shows which account the session belongs to.
        assertEquals("facebook.user@example.com", AppTestSupport.serverProfile().get("email").getAsString());
    }

    private void logIn(String email, String password) {
        ((EditText) login.findViewById(R.id.login_email_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }
}
