/*
 * Robolectric tests of the editor's first page, reached through creationPage(editor, 0). Each test
 * starts with a fresh test server, a reset file provider and an editor opened on a generated
 * photo. The first test drags the crop, turns the photo, adds a border and saves. It then checks
 * the written file, the saved settings and that the user's photo is untouched. The second test
 * rebuilds the editor after the border tool is chosen and checks it comes back on page 0.
 */
package cards.pem.app.view.createPostcard;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.creationPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;


import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;

@RunWith(RobolectricTestRunner.class)
public class EditPostcardTest {

    /**
     * The photo the editor was opened on; the first test compares its bytes before and after
     * saving.
     */
    private Uri photo;
    private CreatePostcardActivity editor;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetFileProvider();
        photo = AppTestSupport.photo(RuntimeEnvironment.getApplication());
        editor = AppTestSupport.openEditor(photo);
    }

    /**
     * Taps a tab of the edit page's tab layout. In these tests, tapping 1 then 4 gives a 90 degree
     * turn, and 2 shows the border tool with its seek bar and colour list.
     */
    private void tapTab(int position) {
        AppTestSupport.tapTab(creationPage(editor, 0), R.id.edit_postcard_tab_layout, position);
    }

    @Test
    public void rotateFlipAndBorderThenSaveWritesTheEditedPhotoAndOpensTheMessagePage() throws Exception {
        // The source bytes are read before any editing so the final assertion can prove the file
        // was never written over.
        byte[] source = Files.readAllBytes(new File(photo.getPath()).toPath());
        CropImageView crop = creationPage(editor, 0).findViewById(R.id.cropImageView);
        // Drags the right edge of the crop from the photo's edge to its middle, once the view has
        // been drawn as the user sees it.
        crop.draw(new Canvas(Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888)));
        // Down, move and up share one timestamp; only their positions matter to the crop view.
        long now = SystemClock.uptimeMillis();
        float y = crop.getHeight() / 2f;
        // The drag starts at width - 1, the last column still inside the view, so it grabs the
        // crop's right edge.
        crop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, crop.getWidth() - 1, y, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, crop.getWidth() / 2f, y, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, crop.getWidth() / 2f, y, 0));
        // The crop rectangle is in photo pixels: the drag leaves a crop 32 wide and 64 high.
        assertEquals(new Rect(0, 0, 32, 64), crop.getCropRect());
        tapTab(1);
        tapTab(4);
        assertEquals(90, crop.getRotatedDegrees());
        tapTab(2);
        ((SeekBar) creationPage(editor, 0).findViewById(R.id.seekBar_borders)).setProgress(12);
        AppTestSupport.clickRow(creationPage(editor, 0).findViewById(R.id.colors_recycler_view), 3, R.id.color_circle);

        editor.findViewById(R.id.save_button).performClick();

        assertEquals(1, AppTestSupport.currentPage(editor));
        // The edited copy lives in the app's first external Pictures directory, named
        // "modified_aux_" plus the last path segment of the remote photo URI.
        File edited = new File(editor.getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0],
                "modified_aux_" + Uri.parse(editor.getPostcardModel().getRemotePhotoUri()).getLastPathSegment());
        // The file is written in the background, so the test polls until it has bytes and the
        // editor's local photo URI points at it.
        await(() -> edited.length() > 0 && editor.getLocalPhotoUri().equals(edited.getPath()));
        // The front written is the crop, turned.
        BitmapFactory.Options front = new BitmapFactory.Options();
        // Only the image size is decoded, not its pixels.
        front.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(edited.getPath(), front);
        // The 32 by 64 crop turned 90 degrees becomes 64 wide and 32 high.
        assertEquals(64, front.outWidth);
        assertEquals(32, front.outHeight);
        SavedInfo saved = editor.getPostcardModel().getSavedInfo();
        assertEquals(12, saved.getmBorderWidth());
        assertEquals(editor.getResources().getColor(R.color.red), saved.getmBorderColor());
        assertEquals(90, saved.getmRotatedDegree());
        // The crop is saved to the editor's own copy; the user's photo stays as it was.
        assertArrayEquals(source, Files.readAllBytes(new File(photo.getPath()).toPath()));
    }

    @Test
    public void editorShowingTheBorderToolIsRecreatedAfterRotation() {
        // A second editor is built from the first one's intent so it can be recreated as on a
        // screen rotation.
        org.robolectric.android.controller.ActivityController<CreatePostcardActivity> rotated =
                org.robolectric.Robolectric.buildActivity(CreatePostcardActivity.class, editor.getIntent()).setup();
        AppTestSupport.tapTab(creationPage(rotated.get(), 0), R.id.edit_postcard_tab_layout, 2);
        // Recreating after the border tool (tab 2) is shown is the case under test; page 0 must
        // come back without the editor moving on.
        rotated.recreate();
        AppTestSupport.idle();
        assertEquals(0, AppTestSupport.currentPage(rotated.get()));
    }
}
