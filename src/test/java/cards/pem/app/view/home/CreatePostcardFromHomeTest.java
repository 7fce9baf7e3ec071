/*
 * Robolectric tests checking that a photo picked from the gallery or taken with the camera from
 * the home screen's upload button opens the editor. The editor must hold a copy of the photo in
 * the app's Pictures directory. Dialog row 0 is the gallery path and row 1 the camera path. Both
 * tests end in the shared check of the started editor's intent, its local copy and the original
 * URI.
 */
package cards.pem.app.view.home;

import static cards.pem.app.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;

@RunWith(RobolectricTestRunner.class)
public class CreatePostcardFromHomeTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetFileProvider();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Opens the editor the home screen started and waits for its copy of the photo in Pictures. */
    private void assertEditorOpensWithCopy(boolean fromCamera, Uri photo) throws Exception {
        CreatePostcardActivity editor = AppTestSupport.openStarted(home, CreatePostcardActivity.class);
        // The default is the opposite of the expected value, so a missing FROM_CAMERA extra fails
        // the check.
        assertEquals(fromCamera, editor.getIntent().getBooleanExtra("FROM_CAMERA", !fromCamera));
        // The copy is written in the background; the test waits for a local URI ending in
        // "postcard_", digits and ".jpeg".
        await(() -> editor.getLocalPhotoUri().matches(".*/postcard_\\d+\\.jpeg"));
        File copy = new File(editor.getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0], Uri.parse(editor.getLocalPhotoUri()).getLastPathSegment());
        assertEquals(photo.toString(), editor.fileOriginalUri);
        assertTrue(copy.length() > 0);
    }

    @Test
    public void galleryPhotoOpensTheEditorWithACopyInPictures() throws Exception {
        home.findViewById(R.id.upload_button_view).performClick();
        AppTestSupport.clickDialogRow(0);
        Uri photo = AppTestSupport.photo(home);
        AppTestSupport.pickFromGallery(home, photo);

        assertEditorOpensWithCopy(false, photo);
    }

    @Test
    public void cameraPhotoOpensTheEditorWithACopyInPictures() throws Exception {
        home.findViewById(R.id.upload_button_view).performClick();
        AppTestSupport.clickDialogRow(1);
        // A permission request may or may not have been made; when one was, it is answered with 0,
        // PERMISSION_GRANTED.
        if (shadowOf(home).getLastRequestedPermission() != null) {
            home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                    shadowOf(home).getLastRequestedPermission().requestedPermissions, new int[]{0});
        }
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri target = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is played by the test: a generated photo is copied into the output URI the
        // capture intent asked for.
        try (OutputStream out = home.getContentResolver().openOutputStream(target);
             InputStream in = home.getContentResolver().openInputStream(AppTestSupport.photo(home))) {
            in.transferTo(out);
        }

        // Delivering RESULT_OK for the capture intent is what makes home open the editor.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        assertEditorOpensWithCopy(true, target);
    }
}
