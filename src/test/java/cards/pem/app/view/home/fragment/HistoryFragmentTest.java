/*
 * Tests the history tab: postcards the server reports as sent replace the list, and when the fetch
 * fails the stored list stays and one message shows. setUp logs in, posts one postcard straight to
 * the server's API with OkHttp, builds home and waits for that row and for AppTestSupport's use
 * cases. Every test therefore starts with one stored row. openHistoryTab leaves for the drafts tab
 * and comes back so the tab loads again. Error cases override the postcards route with
 * AppTestSupport.answer and count toasts and dialogs before and after.
 */
package cards.pem.app.view.home.fragment;

import static cards.pem.app.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cards.pem.app.AppTestSupport;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.view.home.HomeActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * The history tab: the sent postcards come from the server; when they cannot, the stored list stays
 * and one message tells why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HistoryFragmentTest {

    private HomeActivity home;
    private TabLayout tabs;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.loginWithFiveCoins();
        sendPostcardAtServer("Carla Sent");

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tabs = home.findViewById(R.id.home_tab_layout);
        list = AppTestSupport.homePage(home, HomeActivity.HISTORY_TAB_POSITION).getView().findViewById(R.id.history_recycler_view);
        // The history page loads once as home opens.
        await(() -> list.getChildCount() == 1);
        AppTestSupport.awaitUseCasesDone();
    }

    /** Sends a postcard as the logged-in user straight to the server's API. */
    private static void sendPostcardAtServer(String recipient) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The photo is read as raw bytes from the file behind the app's test photo URI.
        byte[] photo = Files.readAllBytes(new File(AppTestSupport.photo(app).getPath()).toPath());
        // A multipart form with recipient, city, country and a PNG front_image; the Authorization
        // header uses the stored user token, so the login must come first.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("recipient", recipient)
                .addFormDataPart("city", "Roma")
                .addFormDataPart("country", "Italia")
                .addFormDataPart("front_image", "front.png", RequestBody.create(MediaType.parse("image/png"), photo))
                .build();
        Request request = new Request.Builder().url(app.getString(R.string.backend_base_url) + "postcards")
                .header("Authorization", "token " + PEMApplication.getUserTokenAuth()).post(body).build();
        // try-with-resources closes the response, and only a 201 answer counts as sent.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(201, response.code());
        }
    }

    /** Taps the history tab (from the drafts tab, which loads nothing from the server) and waits for the list. */
    private void openHistoryTab() {
        // Going to the drafts tab first makes the history click a real change of tab rather than a
        // reselect.
        tabs.getTabAt(HomeActivity.DRAFT_TAB_POSITION).view.performClick();
        tabs.getTabAt(HomeActivity.HISTORY_TAB_POSITION).view.performClick();
        View progress = AppTestSupport.homePage(home, HomeActivity.HISTORY_TAB_POSITION).getView().findViewById(R.id.progress_bar);
        await(() -> progress.getVisibility() != View.VISIBLE);
        // After the bar hides, idling lets the adapter's rows be laid out before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The recipients of the rows shown, top to bottom. */
    private List<String> shownRecipients() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.receiver)).getText().toString());
        }
        return names;
    }

    private String badge() {
        // Unlike the drafts test's badge helper, this reads the text whatever the badge's
        // visibility.
        return ((TextView) tabs.getTabAt(HomeActivity.HISTORY_TAB_POSITION).getCustomView().findViewById(R.id.tab_badge)).getText().toString();
    }

    @Test
    public void sentPostcardsComeFromTheServer() throws Exception {
        sendPostcardAtServer("Dario Later");

        openHistoryTab();

        // Newest first: the postcard sent in this test sits above the one from setUp, and both are
        // then stored locally.
        assertEquals(List.of("Dario Later", "Carla Sent"), shownRecipients());
        assertEquals("2", badge());
        assertEquals(2, RealmManager.getSentPostcards().size());
    }

    @Test
    public void offlineTheStoredListStaysAndOneMessageShows() {
        // With the server stopped, one toast and no new dialog are expected, and the stored row
        // stays.
        StubServer.stop();
        int dialogs = ShadowDialog.getShownDialogs().size();
        int toasts = ShadowToast.shownToastCount();

        openHistoryTab();

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of("Carla Sent"), shownRecipients());
    }

    @Test
    public void aServerErrorOrAnEmptyAnswerStillEndsTheLoadWithTheStoredList() {
        // A 500 answer brings a dialog with error_getting_postcards and keeps the stored row.
        AppTestSupport.answer("GET", "/api/postcards", 500, "");
        openHistoryTab();
        assertTrue(AppTestSupport.lastDialogText().contains(home.getString(R.string.error_getting_postcards)));
        assertEquals(List.of("Carla Sent"), shownRecipients());

        // The error dialog is dismissed so that the second load, answered 204 with an empty body,
        // starts with no dialog open.
        ShadowDialog.getLatestDialog().dismiss();
        AppTestSupport.answer("GET", "/api/postcards", 204, "");
        openHistoryTab();
        assertEquals(List.of("Carla Sent"), shownRecipients());
    }

    @Test
    public void anErrorAnswerShowsItsOneMessage() {
        // The list is refused; anything else the app may still be asking is answered as before.
        AppTestSupport.answer("GET", "/api/postcards", 404, "{\"detail\":\"Not found\"}");
        int dialogs = ShadowDialog.getShownDialogs().size();
        int toasts = ShadowToast.shownToastCount();

        openHistoryTab();

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The toast shows the detail field of the JSON error body, and no dialog is added.
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of("Carla Sent"), shownRecipients());
    }
}
