/*
 * Tests the drafts tab of HomeActivity against drafts stored through RealmManager before home is
 * built. setUp saves two drafts, opens the tab and waits both for the two rows and for
 * AppTestSupport's use cases to finish. The tests then delete rows through the confirm dialog and
 * undo through ask_to_cancel_button. They advance the main looper by set durations so that a
 * delete either takes effect or is undone, and they check both the shown rows and RealmManager's
 * stored drafts.
 */
package cards.pem.app.view.home.fragment;

import static cards.pem.app.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.model.RecipientModel;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;
import cards.pem.app.view.home.HomeActivity;

/** The drafts tab: the stored drafts, deleting one with its undo, and reopening one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DraftFragmentTest {

    private HomeActivity home;
    private View page;
    /**
     * page and list are looked up once in setUp and reused by every helper and test.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        saveDraft(1_700_000_000_000L, "Anna Older");
        // This creation time is 500,000 ms after the first one, which is what puts "Bruno Newer"
        // above "Anna Older".
        saveDraft(1_700_000_500_000L, "Bruno Newer");

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(HomeActivity.DRAFT_TAB_POSITION).view.performClick();
        page = AppTestSupport.homePage(home, HomeActivity.DRAFT_TAB_POSITION).getView();
        list = page.findViewById(R.id.draft_recycler_view);
        await(() -> shownRecipients().size() == 2);
        // A second load of the list may still be on its way; it must not undo a later delete.
        AppTestSupport.awaitUseCasesDone();
    }

    /** Stores a draft as the editor's "save draft" does (the send use case's save-only path). */
    private void saveDraft(long created, String recipient) {
        PostcardModel draft = new PostcardModel();
        draft.setCreationDate(created);
        draft.setLocalPhotoUri(AppTestSupport.photo(RuntimeEnvironment.getApplication()).toString());
        draft.setMessage("Hello from " + recipient);
        draft.setRecipientModel(new RecipientModel("Italia", "Lazio", "RM", "IT", "Roma", "00100",
                "Via del Corso 1", "", recipient, false));
        RealmManager.saveSentPostcard(draft, false);
    }

    /** The recipients of the rows shown, top to bottom. */
    private List<String> shownRecipients() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows with a visible postcard_item_background count; right after a delete the
            // tests expect one name, before any delay has run.
            if (row.findViewById(R.id.postcard_item_background).getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.receiver)).getText().toString());
            }
        }
        return names;
    }

    private String badge() {
        View tab = ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(HomeActivity.DRAFT_TAB_POSITION).getCustomView();
        TextView badge = tab.findViewById(R.id.tab_badge);
        // An invisible badge reads as "" rather than as whatever text it last held.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private void deleteFirstRow() {
        // Delete asks for confirmation, and the delete only starts once the dialog's confirm
        // button is tapped.
        list.getChildAt(0).findViewById(R.id.postcard_delete).performClick();
        AppTestSupport.tapDialogButton(home.getString(R.string.confirm));
    }

    @Test
    public void draftsAreListedNewestFirstWithTheBadge() {
        assertEquals(List.of("Bruno Newer", "Anna Older"), shownRecipients());
        assertEquals("2", badge());
    }

    @Test
    public void deletingWithUndoKeepsTheDraftAndWithoutUndoRemovesIt() {
        deleteFirstRow();
        assertEquals(List.of("Anna Older"), shownRecipients());
        // Undo is pressed before the delay ends; idling 3 seconds past that shows both drafts back
        // in the list and both still stored.
        page.findViewById(R.id.ask_to_cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("Bruno Newer", "Anna Older"), shownRecipients());
        assertEquals(2, RealmManager.getDraftPostcards().size());

        deleteFirstRow();
        // Without undo, 2 seconds of idle let the delete go through; the await then waits until
        // the store holds 1 draft and the badge reads "1".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> RealmManager.getDraftPostcards().size() == 1 && "1".equals(badge()));
        assertEquals(List.of("Anna Older"), shownRecipients());
        assertEquals("Anna Older", RealmManager.getDraftPostcards().get(0).getRecipientModel().getRecipientFullName());
    }

    @Test
    public void anUndoneDeleteStaysUndoneWhenAnotherFollowsWithinTheDelay() {
        // Bruno's row is deleted and undone, then after 1 second Anna's row, now at index 1, is
        // deleted; after 3 more seconds only Anna's delete must have taken effect.
        deleteFirstRow();
        page.findViewById(R.id.ask_to_cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(1).findViewById(R.id.postcard_delete).performClick();
        AppTestSupport.tapDialogButton(home.getString(R.string.confirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppTestSupport.awaitUseCasesDone();

        assertEquals(List.of("Bruno Newer"), shownRecipients());
        assertEquals(1, RealmManager.getDraftPostcards().size());
        assertEquals("Bruno Newer", RealmManager.getDraftPostcards().get(0).getRecipientModel().getRecipientFullName());
    }

    @Test
    public void aDraftOpensInTheEditor() {
        // The top row is Bruno's draft, so the editor must open with his recipient and message.
        list.getChildAt(0).findViewById(R.id.forward_button).performClick();

        CreatePostcardActivity editor = AppTestSupport.openStarted(home, CreatePostcardActivity.class);
        assertEquals("Bruno Newer", editor.getRecipient().getRecipientFullName());
        assertEquals("Hello from Bruno Newer", editor.getMessage());
        // The editor must be started for a result with request code 19994.
        assertEquals(19994, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }
}
