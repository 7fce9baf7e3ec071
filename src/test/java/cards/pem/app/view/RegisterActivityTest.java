/*
 * Drives registration against the local test server started in setUp. Each test opens the register
 * screen from home's profile tab and fills the form through fillIn. It taps through tapRegister,
 * which first insists the button is enabled. Outcomes are read from the verification screen opened
 * next, from the account the server reports, from toasts and from PEMApplication's login flag.
 * openRegister replaces the register field each time it runs, so every helper acts on the screen
 * opened most recently.
 */
package cards.pem.app.view;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.view.common.CustomTextInputLayout;
import cards.pem.app.view.home.HomeActivity;

/** Registering with email from the profile tab, up to the verification screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Set by openRegister and replaced when a test opens the screen a second time.
     */
    private RegisterActivity register;

    @Before
    public void setUp() {
        // The server must be running before any screen that calls it is opened.
        AppTestSupport.startServer();
        openRegister();
    }

    private void openRegister() {
        HomeActivity home = AppTestSupport.openProfileTab().get();
        // This is the button inside the profile tab's access fragment, not the register screen's
        // own button with the same id.
        home.findViewById(R.id.fragment_profile_access).findViewById(R.id.register_button).performClick();
        register = openStarted(home, RegisterActivity.class);
    }

    @Test
    public void registerWithPhotoUploadsItThenOpensVerification() {
        register.findViewById(R.id.add_user_photo_image_view).performClick();
        AppTestSupport.pickFromGallery(register, AppTestSupport.photo(register));
        fillIn("ada@example.com", "Analytic9Engine");
        tapRegister();

        VerificationEmailActivity verification = awaitVerificationScreen();
        assertEquals("ada@example.com", ((TextView) verification.findViewById(R.id.email_text_view)).getText().toString());
        assertEquals("Ada Lovelace", ((TextView) verification.findViewById(R.id.name_text_view)).getText().toString());
        assertEquals(View.VISIBLE, verification.findViewById(R.id.avatar_image_view).getVisibility());
        // The server's copy of the account shows the photo was uploaded and the email is still
        // unvalidated.
        JsonObject account = AppTestSupport.serverProfile();
        assertFalse(account.get("profile_image").isJsonNull());
        assertFalse(account.get("email_validated").getAsBoolean());

        // Leaving the verification screen closes registration with OK.
        verification.onBackPressed();
        // Hands the verification screen's result back to the register screen, which must then
        // finish with OK.
        AppTestSupport.returnResult(register, verification);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Logged out, another user registers in the same run without a photo: no avatar.
        PEMApplication.setIsLogged(false);
        openRegister();
        fillIn("bea@example.com", "Analytic9Engine");
        tapRegister();
        awaitVerificationScreen();
        // The profile the server now reports has no image, so the first user's photo did not carry
        // over into the second registration.
        assertTrue(AppTestSupport.serverProfile().get("profile_image").isJsonNull());
    }

    @Test
    public void aPhotoPickedOnAScreenLeftWithoutRegisteringIsNotUploaded() {
        register.findViewById(R.id.add_user_photo_image_view).performClick();
        AppTestSupport.pickFromGallery(register, AppTestSupport.photo(register));
        // Back is pressed before registering, so the photo picked here must be dropped rather than
        // uploaded by the next register screen.
        register.onBackPressed();

        openRegister();
        fillIn("ada@example.com", "Analytic9Engine");
        tapRegister();
        awaitVerificationScreen();
        assertTrue(AppTestSupport.serverProfile().get("profile_image").isJsonNull());
    }

    @Test
    public void registerWithoutPhotoOpensVerification() {
        fillIn("ada@example.com", "Analytic9Engine");
        tapRegister();

        VerificationEmailActivity verification = awaitVerificationScreen();
        assertEquals("ada@example.com", ((TextView) verification.findViewById(R.id.email_text_view)).getText().toString());
        // The surname typed by fillIn is stored as the account's last name.
        assertEquals("Lovelace", AppTestSupport.serverProfile().get("last_name").getAsString());
        assertTrue(PEMApplication.isLogged());
    }

    @Test
    public void buttonStaysOffUntilEveryFieldIsValidAndBothBoxesAreTicked() {
        View button = register.findViewById(R.id.register_button);
        assertFalse(button.isEnabled());

        field(R.id.name_edit_text).setText("Ada");
        field(R.id.surname_edit_text).setText("Lovelace");
        field(R.id.email_edit_text).setText("ada@");
        field(R.id.password_edit_text).setText("Analytic9Engine");
        field(R.id.confirm_password_edit_text).setText("Analytic9Engine");
        register.findViewById(R.id.accept_privacy_text_view).performClick();
        register.findViewById(R.id.accept_terms_text_view).performClick();
        // Every other field is valid, but "ada@" fails the format check, so the button stays off
        // and the helper line explains why.
        assertFalse(button.isEnabled());
        assertEquals(register.getString(R.string.email_format_not_correct), helper(R.id.email_edit_text));

        field(R.id.email_edit_text).setText("ada@example.com");
        assertTrue(button.isEnabled());
        assertEquals(register.getString(R.string.email_hint_message), helper(R.id.email_edit_text));

        // Unticking one box alone turns the button off, and ticking it again turns it back on.
        register.findViewById(R.id.accept_terms_text_view).performClick();
        assertFalse(button.isEnabled());
        register.findViewById(R.id.accept_terms_text_view).performClick();
        assertTrue(button.isEnabled());

        // The helper line tells of the length and digits rules; the confirmation must match.
        field(R.id.password_edit_text).setText("Short9");
        // At this point the confirmation still holds the old password, so the two no longer match
        // either.
        assertFalse(button.isEnabled());
        assertEquals(register.getString(R.string.error_password_format_message), helper(R.id.password_edit_text));
        field(R.id.confirm_password_edit_text).setText("Short");
        assertFalse(button.isEnabled());
    }

    @Test
    public void theHelperLineShowsOnceTheEmailIsTyped() {
        field(R.id.email_edit_text).setText("ada@");
        assertEquals(View.VISIBLE, register.findViewById(R.id.email_edit_text).findViewWithTag("helper").getVisibility());
        assertEquals(register.getString(R.string.email_format_not_correct), helper(R.id.email_edit_text));
    }

    @Test
    public void takenEmailAndEachPasswordRuleShowTheirMessages() {
        AppTestSupport.createVerifiedAccount("taken@example.com", "Analytic9Engine", "Other", "Person");
        // Each row holds an email, a password and the expected toast. tapRegister asserts the
        // button is enabled, so every pair must pass the form's own checks and be refused only
        // after the tap.
        String[][] refusals = {
                {"taken@example.com", "Analytic9Engine", register.getString(R.string.email_already_in_use_error)},
                {"ada@example.com", "Short9", register.getString(R.string.password_too_short)},
                {"ada@example.com", "18151852", register.getString(R.string.password_contains_only_numbers)},
                {"ada@example.com", "Lovelace1843", register.getString(R.string.password_too_much_similar_to_other_fields)},
                {"ada@example.com", "password1", register.getString(R.string.password_too_common)}};
        for (String[] refusal : refusals) {
            fillIn(refusal[0], refusal[1]);
            tapRegister();
            // tapRegister resets toasts first, so this waits for the reply to this attempt, not an
            // earlier one.
            await(() -> ShadowToast.getLatestToast() != null);
            // The password is the assertion message, naming the row that failed.
            assertEquals(refusal[1], refusal[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(PEMApplication.isLogged());
    }

    /**
     * Fills the five fields, then ticks each box only if it is unticked. A click toggles the box,
     * so on a second call in the same test a blind click would untick it and disable the button.
     */
    private void fillIn(String email, String password) {
        field(R.id.name_edit_text).setText("Ada");
        field(R.id.surname_edit_text).setText("Lovelace");
        field(R.id.email_edit_text).setText(email);
        field(R.id.password_edit_text).setText(password);
        field(R.id.confirm_password_edit_text).setText(password);
        for (int box : new int[]{R.id.privacy_check_box, R.id.terms_check_box}) {
            if (!((android.widget.CheckBox) register.findViewById(box)).isChecked()) {
                register.findViewById(box).performClick();
            }
        }
    }

    private void tapRegister() {
        View button = register.findViewById(R.id.register_button);
        assertTrue(button.isEnabled());
        // Clearing toasts before the click means any toast read afterwards comes from this
        // attempt.
        ShadowToast.reset();
        button.performClick();
    }

    /**
     * The verification screen is looked for among activities started by the register screen, not
     * by home.
     */
    private VerificationEmailActivity awaitVerificationScreen() {
        return openStarted(register, VerificationEmailActivity.class);
    }

    private CustomTextInputLayout field(int id) {
        return register.findViewById(id);
    }

    /**
     * Reads the text of the view tagged "helper" inside the given field, and fails if the field
     * has none.
     */
    private String helper(int field) {
        TextView helper = register.findViewById(field).findViewWithTag("helper");
        assertNotNull(helper);
        return helper.getText().toString();
    }
}
