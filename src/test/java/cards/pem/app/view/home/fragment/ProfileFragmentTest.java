/*
 * Drives the profile tab of HomeActivity against the local StubServer. setUp starts the server,
 * creates a verified account and opens the profile tab, and most tests then log in through logIn
 * before touching the details panel. The edit button toggles the panel: one press enables the
 * fields and a later press sends the changes, including an avatar chosen through pickAvatar. Some
 * state is prepared outside the app with OkHttp calls made straight to the server
 * (sendPostcardAtServer, serverCall, AppTestSupport.send). Results are read back both from views,
 * through details, badge and listSize, and from the server's own copy of the profile.
 */
package cards.pem.app.view.home.fragment;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.view.ConfirmSentEmailActivity;
import cards.pem.app.view.RegisterActivity;
import cards.pem.app.view.VerificationEmailActivity;
import cards.pem.app.view.home.HomeActivity;
import stubserver.StubServer;

/** The profile tab: its details, editing them, the avatar, verifying, Facebook, logging out and removing the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Content type for the JSON bodies that sendPostcardAtServer posts.
     */
    private static final MediaType JSON = MediaType.parse("application/json");

    /**
     * The controller, rather than the activity, is kept so tests can pause and resume the home
     * screen around the activities it starts.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.createVerifiedAccount("grace@example.com", "Cobol1959Navy", "Grace", "Hopper");
        home = AppTestSupport.openProfileTab();
    }

    @Test
    public void detailsShowNamesCreditsAndPostcardsSent() {
        // The postcard goes to the server before the app logs in, so the loaded profile already
        // counts it.
        sendPostcardAtServer();
        logIn();

        assertEquals("Hopper", text(details(R.id.surname_edit_text)));
        assertEquals("grace@example.com", text(details(R.id.email_edit_text)));
        // After redeeming the voucher and sending one postcard, the account shows 4 coins and 1
        // postcard sent. The history badge reads 1 without the history tab ever being opened.
        assertEquals(home.get().getString(R.string.user_pem_coins, 4), text(details(R.id.user_credit_text_view)));
        assertEquals(home.get().getString(R.string.postcards_sent, 1), text(details(R.id.postcards_sent_number_text_view)));
        assertEquals("1", badge(HomeActivity.HISTORY_TAB_POSITION));
        // The fields stay read-only until the edit button is pressed.
        assertFalse(details(R.id.name_edit_text).isEnabled());
    }

    @Test
    public void editNameSurnameAndNewsletterThenConfirm() {
        logIn();
        // The first press enables the fields and relabels the button as confirm; the next press
        // sends the changes.
        details(R.id.edit_user_fields_button).performClick();
        assertTrue(details(R.id.name_edit_text).isEnabled());
        ((EditText) details(R.id.name_edit_text)).setText("Amazing");
        ((EditText) details(R.id.surname_edit_text)).setText("Grace");
        // Tapping the newsletter text turns the option off. The account starts with it on, as
        // aNameOnlyEditKeepsTheNewsletter shows.
        details(R.id.accept_newsletter_text_view).performClick();
        assertEquals(home.get().getString(R.string.confirm), text(details(R.id.edit_user_fields_button)));
        details(R.id.edit_user_fields_button).performClick();

        // The button getting its edit label back marks the save as done, after which the server's
        // copy is checked.
        await(() -> home.get().getString(R.string.edit_user_details).equals(text(details(R.id.edit_user_fields_button))));
        JsonObject account = AppTestSupport.serverProfile();
        assertEquals("Amazing", account.get("first_name").getAsString());
        assertEquals("Grace", account.get("last_name").getAsString());
        assertFalse(account.get("promotions_enabled").getAsBoolean());
        assertFalse(details(R.id.name_edit_text).isEnabled());
        assertFalse(((CheckBox) details(R.id.newsletter_check_box)).isChecked());
    }

    @Test
    public void aNameOnlyEditKeepsTheNewsletter() {
        logIn();
        details(R.id.edit_user_fields_button).performClick();
        ((EditText) details(R.id.name_edit_text)).setText("Amazing");
        details(R.id.edit_user_fields_button).performClick();

        // The name change reaching the server marks the save as done. The newsletter was not
        // touched, so it must still be on.
        await(() -> "Amazing".equals(AppTestSupport.serverProfile().get("first_name").getAsString()));
        assertTrue(AppTestSupport.serverProfile().get("promotions_enabled").getAsBoolean());
    }

    @Test
    public void changeTheAvatar() {
        logIn();
        pickAvatar();
        // pickAvatar left the panel in editing mode, so this press confirms and uploads the photo.
        details(R.id.edit_user_fields_button).performClick();

        // profile_image is JSON null until an image is stored and then becomes a URL string, which
        // the app must also keep as its avatar.
        await(() -> AppTestSupport.serverProfile().get("profile_image").isJsonPrimitive());
        String image = AppTestSupport.serverProfile().get("profile_image").getAsString();
        await(() -> image.equals(PEMApplication.getUserAvatar()));
    }

    @Test
    public void aServerErrorOnTheDetailsSaysTheEditFailed() {
        logIn();
        // From here the server answers the profile update with a 500. After the error toast the
        // button must be usable again.
        AppTestSupport.answer("PATCH", "/api/users/me", 500, "");
        details(R.id.edit_user_fields_button).performClick();
        ((EditText) details(R.id.name_edit_text)).setText("Amazing");
        details(R.id.edit_user_fields_button).performClick();
        await(() -> home.get().getString(R.string.error_editing_profile).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(details(R.id.edit_user_fields_button).isEnabled());
    }

    @Test
    public void aServerErrorOnTheAvatarSaysTheEditFailed() {
        logIn();
        // This time the image upload fails with a 500 instead, and the same error toast is
        // expected.
        AppTestSupport.answer("PUT", "/api/users/me/image", 500, "");
        pickAvatar();
        details(R.id.edit_user_fields_button).performClick();
        await(() -> home.get().getString(R.string.error_editing_profile).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelledAvatarAndNewsletterAreNotSentWithALaterEdit() {
        logIn();
        pickAvatar();
        details(R.id.accept_newsletter_text_view).performClick();
        // This button is pressed while editing, and the same session edits again afterwards, so
        // here it is taken as ending the edit rather than logging out. The picked avatar and the
        // newsletter change must be dropped.
        details(R.id.logout_button).performClick();
        AppTestSupport.awaitUseCasesDone();

        details(R.id.edit_user_fields_button).performClick();
        ((EditText) details(R.id.name_edit_text)).setText("Amazing");
        details(R.id.edit_user_fields_button).performClick();
        await(() -> "Amazing".equals(AppTestSupport.serverProfile().get("first_name").getAsString()));
        AppTestSupport.awaitUseCasesDone();
        // No image was ever uploaded and the newsletter is still on, so the dropped changes did
        // not ride along with the later name edit.
        assertTrue(AppTestSupport.serverProfile().get("profile_image").isJsonNull());
        assertTrue(AppTestSupport.serverProfile().get("promotions_enabled").getAsBoolean());
    }

    @Test
    public void aLargeAvatarIsSentWithinTheSizeLimit() throws IOException {
        logIn();
        details(R.id.edit_user_fields_button).performClick();
        // The gallery is another activity, so home is paused while the pick is delivered and
        // resumed after. awaitUseCasesDone lets the photo be processed before confirming.
        details(R.id.user_avatar_image_view).performClick();
        home.pause();
        AppTestSupport.pickFromGallery(home.get(), detailedPhoto());
        home.resume();
        AppTestSupport.awaitUseCasesDone();
        details(R.id.edit_user_fields_button).performClick();

        await(() -> AppTestSupport.serverProfile().get("profile_image").isJsonPrimitive());
        String image = AppTestSupport.serverProfile().get("profile_image").getAsString();
        // Downloads the stored image and checks it is at most 1496 * 1024 = 1,531,904 bytes, even
        // though the JPEG from detailedPhoto is far larger.
        try (Response sent = new OkHttpClient().newCall(new Request.Builder().url(image).build()).execute()) {
            assertTrue(sent.body().bytes().length <= 1496 * 1024);
        }
    }

    @Test
    public void avatarUploadWithAnExpiredSessionSaysSo() {
        logIn();
        pickAvatar();
        // Ends the session at the server with the app's own token, so the upload started next
        // finds it expired. The app must then show the session-expired dialog, and OK logs out and
        // returns to the access panel.
        assertEquals(200, AppTestSupport.send("POST", "/api/users/logout", "token " + PEMApplication.getUserTokenAuth(), "{}"));
        details(R.id.edit_user_fields_button).performClick();

        await(() -> AppTestSupport.lastDialogText().contains(home.get().getString(R.string.session_expired_message)));
        AppTestSupport.tapDialogButton(home.get().getString(android.R.string.ok));
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.fragment_profile_access).getVisibility());
        assertFalse(PEMApplication.isLogged());
    }

    @Test
    public void verificationPanelShowsTheAvatarAndResendsTheMail() {
        // Registers with a photo from the profile tab. The verification screen it opens is backed
        // out of and its result handed to the register screen while home is paused, which leaves
        // home showing the verify-email panel.
        RegisterActivity register = AppTestSupport.registerFromProfileTab(home.get(), "ada@example.com", "Analytic9Engine",
                AppTestSupport.photo(home.get()));
        home.pause();
        VerificationEmailActivity verification = openStarted(register, VerificationEmailActivity.class);
        verification.onBackPressed();
        AppTestSupport.returnResult(register, verification);
        home.resume();

        View panel = home.get().findViewById(R.id.activity_verify_email);
        await(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("ada@example.com", text(panel.findViewById(R.id.email_text_view)));
        ImageView avatar = panel.findViewById(R.id.avatar_image_view);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        await(() -> avatar.getDrawable() != null);

        // Asks for the mail again. printedDuring captures the output while the resend screen runs,
        // and the verification link is taken from that output and followed, expecting a 200.
        panel.findViewById(R.id.email_not_received_text_view).performClick();
        home.pause();
        String printed = AppTestSupport.printedDuring(() -> {
            ConfirmSentEmailActivity sent = openStarted(home.get(), ConfirmSentEmailActivity.class);
            await(() -> sent.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            sent.onBackPressed();
            AppTestSupport.returnResult(home.get(), sent);
        });
        assertEquals(200, AppTestSupport.followVerificationLink(printed));
        home.resume();
        // With the email now verified, resuming home swaps the verify panel for the details panel.
        await(() -> home.get().findViewById(R.id.fragment_profile_details).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, panel.getVisibility());
        // The cached, unverified profile answered first; once the server's answer is in, its
        // "verify your email" banner stays away.
        AppTestSupport.awaitUseCasesDone();
        // Advances the main looper by three seconds, so any delayed banner update has run before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, home.get().findViewById(R.id.banner_email_not_validated_container).getVisibility());
    }

    @Test
    public void logOutFromTheVerificationPanel() {
        AppTestSupport.registerUnverified();
        // Kept before logging out, so the old token can be tried against the server afterwards.
        String token = PEMApplication.getUserTokenAuth();
        // Pausing and resuming makes the tab pick up the new unverified account and show the
        // verify panel.
        home.pause().resume();
        View panel = home.get().findViewById(R.id.activity_verify_email);
        await(() -> panel.getVisibility() == View.VISIBLE);

        panel.findViewById(R.id.logout_text_view).performClick();
        assertTrue(AppTestSupport.lastDialogText().contains(home.get().getString(R.string.alert_logout_message)));
        AppTestSupport.tapDialogButton(home.get().getString(android.R.string.ok));

        await(() -> home.get().findViewById(R.id.fragment_profile_access).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(PEMApplication.isLogged());
        // A 401 for the old token shows that the logout also ended the session at the server.
        assertEquals(401, AppTestSupport.send("GET", "/api/users/me", "token " + token, null));
    }

    @Test
    public void logInWithFacebookFromTheProfileTab() {
        // A login screen opened and left first registers its own callback, which must not answer.
        home.get().findViewById(R.id.fragment_profile_access).findViewById(R.id.login_button).performClick();
        home.pause();
        // The login screen is closed straight away without logging in.
        openStarted(home.get(), cards.pem.app.view.LoginActivity.class).finish();
        home.resume();
        home.get().findViewById(R.id.fragment_profile_access).findViewById(R.id.facebook_access_button).performClick();

        // Success means the details panel shows the name and email that the server returns for the
        // Facebook login.
        await(() -> home.get().findViewById(R.id.fragment_profile_details).getVisibility() == View.VISIBLE
                && "Facebook".equals(text(details(R.id.name_edit_text))));
        assertEquals("facebook.user@example.com", text(details(R.id.email_edit_text)));
        assertTrue(PEMApplication.isLogged());
    }

    @Test
    public void logOutClearsDraftsHistoryAndBadges() {
        String token = loggedInWithDraftAndHistory();
        details(R.id.logout_button).performClick();
        assertTrue(AppTestSupport.lastDialogText().contains(home.get().getString(R.string.alert_logout_message)));
        AppTestSupport.tapDialogButton(home.get().getString(android.R.string.ok));

        assertLoggedOutAndCleared();
        assertEquals(401, AppTestSupport.send("GET", "/api/users/me", "token " + token, null));
    }

    @Test
    public void removeAccountClearsDraftsHistoryAndBadges() {
        loggedInWithDraftAndHistory();
        details(R.id.remove_account_text_view).performClick();
        assertTrue(AppTestSupport.lastDialogText().contains(home.get().getString(R.string.alert_remove_account_message)));
        AppTestSupport.tapDialogButton(home.get().getString(android.R.string.ok));

        assertLoggedOutAndCleared();
        // Once the account is removed, its old credentials no longer log in.
        assertEquals(401, AppTestSupport.send("POST", "/api/users/login", null,
                "{\"email\":\"grace@example.com\",\"password\":\"Cobol1959Navy\"}"));
    }

    private void logIn() {
        AppTestSupport.logInFromProfileTab(home, "grace@example.com", "Cobol1959Navy");
        // The first name appearing in the details panel marks the profile as loaded.
        await(() -> "Grace".equals(text(details(R.id.name_edit_text))));
    }

    /** In editing mode, taps the avatar and picks a photo; back on the profile the photo shows. */
    private void pickAvatar() {
        // This press puts the panel in editing mode, which the avatar tap needs; callers press the
        // button once more to confirm.
        details(R.id.edit_user_fields_button).performClick();
        details(R.id.user_avatar_image_view).performClick();
        home.pause();
        AppTestSupport.pickFromGallery(home.get(), AppTestSupport.photo(home.get()));
        home.resume();
        await(() -> ((ImageView) details(R.id.user_avatar_image_view)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * A postcard sent (at the server), a draft kept on the device, logged in, and the drafts and
     * history tabs opened so their lists and badges show them; ends on the profile tab. Returns
     * the session token.
     */
    private String loggedInWithDraftAndHistory() {
        sendPostcardAtServer();
        // A draft holding only a creation date, saved with false. The draft list and badge then
        // count it as their one entry.
        PostcardModel draft = new PostcardModel();
        draft.setCreationDate(System.currentTimeMillis());
        RealmManager.saveSentPostcard(draft, false);
        logIn();
        TabLayout tabs = home.get().findViewById(R.id.home_tab_layout);
        // Opening history and then drafts fills their lists. The awaits make sure each list holds
        // its one entry before the badges are read.
        tabs.getTabAt(HomeActivity.HISTORY_TAB_POSITION).view.performClick();
        await(() -> listSize(R.id.history_recycler_view) == 1);
        tabs.getTabAt(HomeActivity.DRAFT_TAB_POSITION).view.performClick();
        await(() -> listSize(R.id.draft_recycler_view) == 1);
        assertEquals("1", badge(HomeActivity.DRAFT_TAB_POSITION));
        assertEquals("1", badge(HomeActivity.HISTORY_TAB_POSITION));
        tabs.getTabAt(HomeActivity.PROFILE_TAB_POSITION).view.performClick();
        return PEMApplication.getUserTokenAuth();
    }

    private void assertLoggedOutAndCleared() {
        // After logout or removal, the access panel replaces the details, both badges are hidden
        // and both lists are empty. The stored postcards are also cleared, and this is awaited
        // rather than asserted at once.
        await(() -> home.get().findViewById(R.id.fragment_profile_access).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.get().findViewById(R.id.fragment_profile_details).getVisibility());
        assertNull(badge(HomeActivity.DRAFT_TAB_POSITION));
        assertNull(badge(HomeActivity.HISTORY_TAB_POSITION));
        assertEquals(0, listSize(R.id.history_recycler_view));
        assertEquals(0, listSize(R.id.draft_recycler_view));
        await(() -> RealmManager.getDraftPostcards().isEmpty() && RealmManager.getSentPostcards().isEmpty());
        assertFalse(PEMApplication.isLogged());
        // The token is reset to an empty string, not to null.
        assertEquals("", PEMApplication.getUserTokenAuth());
    }

    /** A 5600x4000 photo full of detail (random colours in 4x4 squares), a JPEG of some 30 MB in the app's files. */
    private Uri detailedPhoto() throws IOException {
        // The bitmap holds 5600 * 4000 = 22,400,000 ARGB_8888 pixels. The loops paint 1400 * 1000
        // = 1,400,000 squares of 4x4, each one in a single opaque random colour.
        Bitmap bitmap = Bitmap.createBitmap(5600, 4000, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same picture on every run.
        Random random = new Random(1);
        int[] square = new int[16];
        for (int y = 0; y < 4000; y += 4) {
            for (int x = 0; x < 5600; x += 4) {
                // 0xFF000000 sets full alpha over a random 24-bit colour.
                Arrays.fill(square, 0xFF000000 | random.nextInt(0x1000000));
                bitmap.setPixels(square, 0, 4, x, y, 4, 4);
            }
        }
        File file = new File(home.get().getFilesDir(), "detailed.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the file large, so the app has to shrink it to pass the size check
            // in aLargeAvatarIsSentWithinTheSizeLimit.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Gives the account coins and sends one postcard at the stand-in server, as another device would. */
    private void sendPostcardAtServer() {
        String login = serverCall("POST", "users/login", null,
                RequestBody.create(JSON, "{\"email\":\"grace@example.com\",\"password\":\"Cobol1959Navy\"}"));
        // The token from this direct login lets the calls below act as the account outside the
        // app.
        String token = JsonParser.parseString(login).getAsJsonObject().get("auth_token").getAsString();
        // Redeems WELCOME5 for the account before the postcard is sent.
        serverCall("POST", "vouchers/redeem", token, RequestBody.create(JSON, "{\"voucher_code\":\"WELCOME5\"}"));
        try {
            // Reads the test photo's bytes from the Uri's path, which works only if the photo is a
            // file Uri.
            byte[] png = Files.readAllBytes(Paths.get(AppTestSupport.photo(home.get()).getPath()));
            serverCall("POST", "postcards", token, new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("front_image", "front.png", RequestBody.create(MediaType.parse("image/png"), png))
                    .addFormDataPart("recipient", "Ada Lovelace")
                    .build());
        } catch (IOException e) {
            // Any I/O failure fails the test instead of being declared.
            throw new AssertionError(e);
        }
    }

    private static String serverCall(String method, String path, String token, RequestBody body) {
        // Builds the URL on localhost at StubServer's default port under /api/ and adds the token
        // header only when a token is given.
        Request.Builder request = new Request.Builder()
                .url("http://localhost:" + StubServer.DEFAULT_PORT + "/api/" + path).method(method, body);
        if (token != null) {
            request.header("Authorization", "token " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // Any non-2xx status fails the test with the path and code as the message.
            // Try-with-resources closes the response after its body is read.
            assertTrue(path + " " + response.code(), response.isSuccessful());
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private View details(int id) {
        // Looks ids up only inside the details panel, so a view with the same id elsewhere on the
        // home screen is never returned.
        return home.get().findViewById(R.id.fragment_profile_details).findViewById(id);
    }

    private int listSize(int recyclerId) {
        RecyclerView list = home.get().findViewById(recyclerId);
        assertNotNull(list);
        // A list with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The badge number shown on a tab, or null when the tab shows none. */
    private String badge(int tab) {
        // Reads the tab_badge view inside the tab's custom view.
        TextView badge = ((TabLayout) home.get().findViewById(R.id.home_tab_layout)).getTabAt(tab).getCustomView()
                .findViewById(R.id.tab_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
