/*
 * One long test follows a user from registration to a validated email. It registers through the
 * shared helper, goes back to home, and follows the not-validated banner to the verification
 * screen. There it asks for the mail again and follows the link found in what was printed. Home is
 * paused while another screen covers it and resumed when that screen returns, so each return to
 * home re-shows the banner state checked after it.
 */
package cards.pem.app.view;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;
import cards.pem.app.view.home.HomeActivity;

/** Verifying the email from the verification screen: resending the mail, following its link. */
@RunWith(RobolectricTestRunner.class)
public class VerificationEmailActivityTest {

    @Test
    public void resendFromTheVerificationScreenThenTheLinkMakesHomeSayValidatedOnce() {
        AppTestSupport.startServer();
        ActivityController<HomeActivity> home = AppTestSupport.openProfileTab();
        RegisterActivity register = AppTestSupport.registerFromProfileTab(home.get(), "ada@example.com", "Analytic9Engine", null);
        home.pause();
        VerificationEmailActivity afterRegistering = openStarted(register, VerificationEmailActivity.class);
        afterRegistering.onBackPressed();
        // Back on the verification screen returns its result to the register screen, as a real
        // return would.
        AppTestSupport.returnResult(register, afterRegistering);
        home.resume();

        // On the home tab the banner says the email is not validated yet; tapping it opens the
        // verification screen.
        ((TabLayout) home.get().findViewById(R.id.home_tab_layout)).getTabAt(HomeActivity.CREATE_TAB_POSITION).view.performClick();
        View notValidated = home.get().findViewById(R.id.banner_email_not_validated_container);
        await(() -> {
            // Each poll lets two seconds of main-looper time pass so the email-status check can
            // complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return notValidated.getVisibility() == View.VISIBLE;
        });
        notValidated.performClick();
        home.pause();
        VerificationEmailActivity verification = openStarted(home.get(), VerificationEmailActivity.class);

        verification.findViewById(R.id.email_not_received_text_view).performClick();
        // printedDuring captures output printed while the block runs; the test server's mail log
        // line, with the verification link, is read from it.
        String printed = AppTestSupport.printedDuring(() -> {
            ConfirmSentEmailActivity sent = openStarted(verification, ConfirmSentEmailActivity.class);
            assertEquals("ada@example.com", ((TextView) sent.findViewById(R.id.user_email_text_view)).getText().toString());
            // The progress bar going away marks the resend request as finished, before leaving the
            // screen.
            await(() -> sent.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            sent.onBackPressed();
            AppTestSupport.returnResult(verification, sent);
        });
        // Coming back from the sent-mail screen closes the verification screen too.
        assertTrue(verification.isFinishing());
        assertTrue(printed, printed.contains("[mail] To ada@example.com: verify your email address at "));
        // Following the link must return HTTP 200, so the server now counts the email as
        // validated.
        assertEquals(200, AppTestSupport.followVerificationLink(printed));

        home.resume();
        View validated = home.get().findViewById(R.id.banner_email_validated_container);
        await(() -> validated.getVisibility() == View.VISIBLE);
        // The two banners never show together: once validated, the not-validated one is hidden.
        assertEquals(View.GONE, notValidated.getVisibility());

        // Once: the next return to home shows no banner.
        home.pause();
        home.resume();
        // After the second resume the whole banner container is hidden, not just the validated
        // banner.
        await(() -> home.get().findViewById(R.id.banner_container).getVisibility() == View.GONE);
        assertEquals(View.GONE, validated.getVisibility());
    }
}
