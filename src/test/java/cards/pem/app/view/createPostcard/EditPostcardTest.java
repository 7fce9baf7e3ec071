package cards.pem.app.view.createPostcard;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.creationPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Environment;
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

    private Uri photo;
    private CreatePostcardActivity editor;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetFileProvider();
        photo = AppTestSupport.photo(RuntimeEnvironment.getApplication());
        editor = AppTestSupport.openEditor(photo);
    }

    private void tapTab(int position) {
        AppTestSupport.tapTab(creationPage(editor, 0), R.id.edit_postcard_tab_layout, position);
    }

    @Test
    public void rotateFlipAndBorderThenSaveWritesTheEditedPhotoAndOpensTheMessagePage() throws Exception {
        byte[] source = Files.readAllBytes(new File(photo.getPath()).toPath());
        CropImageView crop = creationPage(editor, 0).findViewById(R.id.cropImageView);
        tapTab(1);
        tapTab(4);
        assertEquals(90, crop.getRotatedDegrees());
        tapTab(2);
        ((SeekBar) creationPage(editor, 0).findViewById(R.id.seekBar_borders)).setProgress(12);
        AppTestSupport.clickRow(creationPage(editor, 0).findViewById(R.id.colors_recycler_view), 3, R.id.color_circle);

        editor.findViewById(R.id.save_button).performClick();

        assertEquals(1, AppTestSupport.currentPage(editor));
        File edited = new File(editor.getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0], "modified_aux_postcard.jpeg");
        await(() -> edited.length() > 0 && editor.getLocalPhotoUri().equals(edited.getPath()));
        SavedInfo saved = editor.getPostcardModel().getSavedInfo();
        assertEquals(12, saved.getmBorderWidth());
        assertEquals(editor.getResources().getColor(R.color.red), saved.getmBorderColor());
        assertEquals(90, saved.getmRotatedDegree());
        // The crop is saved to the editor's own copy; the user's photo stays as it was.
        assertArrayEquals(source, Files.readAllBytes(new File(photo.getPath()).toPath()));
    }
}
