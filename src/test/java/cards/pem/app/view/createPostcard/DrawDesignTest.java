/*
 * Covers the editor's drawing page; setUp reaches it through the photo page, the border tool and
 * the message page, so every test starts on page 4. Strokes are fed to the FreeDrawView as touch
 * events, and the save button returns to page 1. Results are read from the postcard model's
 * drawing, the image view on the message page, and the files in the "signatures" folder. Tab 0 on
 * the drawing page clears after a confirm dialog. Tab 1 lists saved drawings in a dialog, or
 * toasts that there are none.
 */
package cards.pem.app.view.createPostcard;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.creationPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rm.freedrawview.FreeDrawView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;

@RunWith(RobolectricTestRunner.class)
public class DrawDesignTest {

    private CreatePostcardActivity editor;
    /**
     * Folder under the first external pictures directory where saved drawings are expected as
     * files.
     */
    private File signatures;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetFileProvider();
        editor = AppTestSupport.openEditor(AppTestSupport.photo(RuntimeEnvironment.getApplication()));
        signatures = new File(editor.getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0], "signatures");
        // Photo page, border tool, then the message page, whose Draw tab opens the drawing page.
        editor.findViewById(R.id.save_button).performClick();
        editor.findViewById(R.id.save_button).performClick();
        AppTestSupport.tapTab(creationPage(editor, 1), R.id.edit_postcard_tab_layout, 0);
        // Page 4 is the drawing page that the message page's Draw tab opened.
        assertEquals(4, AppTestSupport.currentPage(editor));
    }

    private FreeDrawView canvas() {
        return creationPage(editor, 4).findViewById(R.id.drawing_canvas);
    }

    /**
     * One stroke: down at (10,10), move to (60,40), up at (80,40), at 0, 10 and 20 ms.
     */
    private void stroke() {
        canvas().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        canvas().dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 40, 0));
    }

    /**
     * Saving returns to the message page, so this waits until the editor reports page 1.
     */
    private void save() {
        editor.findViewById(R.id.save_button).performClick();
        await(() -> AppTestSupport.currentPage(editor) == 1);
    }

    @Test
    public void strokesShowOnTheMessagePageAndAreKeptUnderSignatures() {
        stroke();
        save();

        assertEquals(View.VISIBLE, creationPage(editor, 1).findViewById(R.id.draw_image_view).getVisibility());
        assertNotNull(editor.getPostcardModel().getDraw());
        // Exactly one file, with index 0 in its name, after one saved drawing.
        assertArrayEquals(new String[]{"freehand_draw_0.png"}, signatures.list());
    }

    @Test
    public void clearEmptiesTheCanvasAndASavedDrawingCanBePicked() {
        AppTestSupport.tapTab(creationPage(editor, 4), R.id.edit_postcard_tab_layout, 1);
        // Before anything is saved, the list of saved drawings is empty and only a toast shows.
        assertEquals(editor.getString(R.string.no_drawings_found), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        stroke();
        save();
        AppTestSupport.tapTab(creationPage(editor, 1), R.id.edit_postcard_tab_layout, 0);
        stroke();

        AppTestSupport.tapTab(creationPage(editor, 4), R.id.edit_postcard_tab_layout, 0);
        // OK in the confirm dialog clears the canvas, leaving no paths.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertEquals(0, canvas().getCurrentViewStateAsSerializable().getPaths().size());

        AppTestSupport.tapTab(creationPage(editor, 4), R.id.edit_postcard_tab_layout, 1);
        AppTestSupport.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.drawings_recycler_view), 0, 0);
        assertNotNull(((ImageView) creationPage(editor, 4).findViewById(R.id.last_draw_image)).getDrawable());
        save();
        // Saving a picked drawing again writes no second file.
        assertArrayEquals(new String[]{"freehand_draw_0.png"}, signatures.list());
        assertEquals(View.VISIBLE, creationPage(editor, 1).findViewById(R.id.draw_image_view).getVisibility());
    }

    @Test
    public void savedDrawingLeftWithBackIsNotKeptWhenDrawingStartsAgain() {
        stroke();
        save();
        AppTestSupport.tapTab(creationPage(editor, 1), R.id.edit_postcard_tab_layout, 0);
        AppTestSupport.tapTab(creationPage(editor, 4), R.id.edit_postcard_tab_layout, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        save();
        // Clearing and saving leaves the postcard with no drawing.
        assertNull(editor.getPostcardModel().getDraw());

        AppTestSupport.tapTab(creationPage(editor, 1), R.id.edit_postcard_tab_layout, 0);
        AppTestSupport.tapTab(creationPage(editor, 4), R.id.edit_postcard_tab_layout, 1);
        AppTestSupport.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.drawings_recycler_view), 0, 0);
        // Back leaves the drawing page without saving the picked drawing, so saving an untouched
        // canvas afterwards must still give no drawing.
        editor.onBackPressed();
        AppTestSupport.tapTab(creationPage(editor, 1), R.id.edit_postcard_tab_layout, 0);
        save();
        assertNull(editor.getPostcardModel().getDraw());
    }
}
