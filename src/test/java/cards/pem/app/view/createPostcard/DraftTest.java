/*
 * Checks that postcard drafts survive saving and reopening. setUp opens home with countries loaded
 * and an editor on a test photo. A draft is saved from the exit dialog or from a tab on a later
 * page. It is then read back through RealmManager or reopened from home's draft tab. A reopened
 * draft must land on page 1 with the crop and rotation it was saved with. A saved draft must point
 * at files that exist.
 */
package cards.pem.app.view.createPostcard;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.creationPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.view.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class DraftTest {

    /**
     * Home stays open for the whole test; each reopened draft is started from its draft list.
     */
    private HomeActivity home;
    private CreatePostcardActivity editor;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetFileProvider();
        home = AppTestSupport.openHomeWithCountries();
        editor = AppTestSupport.openEditor(AppTestSupport.photo(RuntimeEnvironment.getApplication()));
    }

    /**
     * The crop view sits on creation page 0.
     */
    private CropImageView cropView(CreatePostcardActivity activity) {
        return creationPage(activity, 0).findViewById(R.id.cropImageView);
    }

    /** Crops, rotates right as often as asked, opens the frame tool, then Back twice and "Save and exit". */
    private void saveDraftFromTheExitDialog(CreatePostcardActivity activity, Rect cropped, int rightTurns) {
        cropView(activity).setCropRect(cropped);
        // Each tap on tab 1 of page 0 turns the photo right by 90 degrees, so the callers expect
        // 90 after one turn and 180 after two.
        for (int i = 0; i < rightTurns; i++) {
            AppTestSupport.tapTab(creationPage(activity, 0), R.id.edit_postcard_tab_layout, 1);
        }
        AppTestSupport.tapTab(creationPage(activity, 0), R.id.edit_postcard_tab_layout, 2);
        activity.onBackPressed();
        activity.onBackPressed();
        AppTestSupport.clickDialogRow(0);
        await(activity::isFinishing);
        // Time passes before the user starts the next postcard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    private CropImageView reopenDraft(RecyclerView drafts, int row, int rotation) {
        // Clearing earlier started intents makes the next read return the one this click starts.
        shadowOf(home).clearNextStartedActivities();
        AppTestSupport.clickRow(drafts, row, R.id.forward_button);
        CreatePostcardActivity reopened = AppTestSupport.openedEditor(shadowOf(home).getNextStartedActivity());
        // Waits until the saved rotation has been applied, then checks the page and returns the
        // crop view.
        await(() -> cropView(reopened).getRotatedDegrees() == rotation);
        assertEquals(1, AppTestSupport.currentPage(reopened));
        return cropView(reopened);
    }

    @Test
    public void twoDraftsOfOnePhotoSavedFromTheExitDialogAreListedAndReopenWithTheirOwnCropAndRotation() {
        Rect first = new Rect(10, 20, 40, 50);
        saveDraftFromTheExitDialog(editor, first, 1);
        Rect second = new Rect(30, 5, 60, 60);
        // A second editor on the same test photo gives a second, separate draft.
        saveDraftFromTheExitDialog(AppTestSupport.openEditor(AppTestSupport.photo(RuntimeEnvironment.getApplication())), second, 2);

        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        tabs.getTabAt(HomeActivity.DRAFT_TAB_POSITION).view.performClick();
        RecyclerView drafts = home.findViewById(R.id.draft_recycler_view);
        await(() -> drafts.getAdapter().getItemCount() == 2);
        // Newest first.
        assertEquals(second, reopenDraft(drafts, 0, 180).getCropRect());
        assertEquals(first, reopenDraft(drafts, 1, 90).getCropRect());
    }

    @Test
    public void draftSavedFromThePreviewPageKeepsItsPhotoAndRecipient() {
        AppTestSupport.goToPreviewPage(editor);
        // On the preview page, 3, tab 0 saves the draft and closes the editor.
        AppTestSupport.tapTab(creationPage(editor, 3), R.id.edit_postcard_tab_layout, 0);
        await(editor::isFinishing);

        PostcardModel draft = RealmManager.getDraftPostcards().get(0);
        // The recipient set while reaching the preview is stored with the draft.
        assertEquals("Ann Rossi", draft.getRecipientModel().getRecipientFullName());
        // The draft's local photo URI must resolve to a non-empty file.
        assertTrue(new File(Uri.parse(draft.getLocalPhotoUri()).getPath()).length() > 0);
    }

    @Test
    public void reopenedDraftSavedAgainFromTheMessagePageNamesItsOriginalAsAFile() {
        saveDraftFromTheExitDialog(editor, new Rect(10, 20, 40, 50), 0);
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        tabs.getTabAt(HomeActivity.DRAFT_TAB_POSITION).view.performClick();
        RecyclerView drafts = home.findViewById(R.id.draft_recycler_view);
        await(() -> drafts.getAdapter().getItemCount() == 1);
        shadowOf(home).clearNextStartedActivities();
        AppTestSupport.clickRow(drafts, 0, R.id.forward_button);
        CreatePostcardActivity reopened = AppTestSupport.openedEditor(shadowOf(home).getNextStartedActivity());

        // On the message page, 1, tab 3 saves the reopened draft again and closes the editor.
        AppTestSupport.tapTab(creationPage(reopened, 1), R.id.edit_postcard_tab_layout, 3);
        await(reopened::isFinishing);
        String original = RealmManager.getDraftPostcards().get(0).getSavedInfo().getmUriFileOriginal();
        // The stored original is a file URI, and it must name a file that exists; the URI is the
        // assertion message.
        assertTrue(original, new File(java.net.URI.create(original)).exists());
    }
}
