package cards.pem.app.view.createPostcard;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.creationPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.net.Uri;

import java.io.File;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.view.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class DraftTest {

    private HomeActivity home;
    private CreatePostcardActivity editor;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetFileProvider();
        home = AppTestSupport.openHomeWithCountries();
        editor = AppTestSupport.openEditor(AppTestSupport.photo(RuntimeEnvironment.getApplication()));
    }

    private CropImageView cropView(CreatePostcardActivity activity) {
        return creationPage(activity, 0).findViewById(R.id.cropImageView);
    }

    @Test
    public void draftSavedFromTheExitDialogIsListedAndReopensWithItsCropAndRotation() {
        Rect cropped = new Rect(10, 20, 40, 50);
        cropView(editor).setCropRect(cropped);
        AppTestSupport.tapTab(creationPage(editor, 0), R.id.edit_postcard_tab_layout, 1);
        AppTestSupport.tapTab(creationPage(editor, 0), R.id.edit_postcard_tab_layout, 2);
        editor.onBackPressed();
        editor.onBackPressed();
        AppTestSupport.clickDialogRow(0);
        await(editor::isFinishing);

        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        tabs.getTabAt(HomeActivity.DRAFT_TAB_POSITION).view.performClick();
        RecyclerView drafts = home.findViewById(R.id.draft_recycler_view);
        await(() -> drafts.getAdapter().getItemCount() == 1);
        shadowOf(home).clearNextStartedActivities();
        AppTestSupport.clickRow(drafts, 0, R.id.forward_button);

        CreatePostcardActivity reopened = AppTestSupport.openedEditor(shadowOf(home).getNextStartedActivity());
        await(() -> cropView(reopened).getRotatedDegrees() == 90);
        assertEquals(cropped, cropView(reopened).getCropRect());
        assertEquals(1, AppTestSupport.currentPage(reopened));
    }

    @Test
    public void draftSavedFromThePreviewPageKeepsItsPhotoAndRecipient() {
        AppTestSupport.goToPreviewPage(editor);
        AppTestSupport.tapTab(creationPage(editor, 3), R.id.edit_postcard_tab_layout, 0);
        await(editor::isFinishing);

        PostcardModel draft = RealmManager.getDraftPostcards().get(0);
        assertEquals("Ann Rossi", draft.getRecipientModel().getRecipientFullName());
        assertTrue(new File(Uri.parse(draft.getLocalPhotoUri()).getPath()).length() > 0);
    }
}
