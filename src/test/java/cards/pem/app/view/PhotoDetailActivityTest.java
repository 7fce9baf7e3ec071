/*
 * Checks the photo detail screen in two cases. Given a readable photo path in its intent, it
 * enables the choose button, hands the same path to the postcard editor flagged as a local photo,
 * and finishes itself. Started with no path, it shows the loading-error toast and leaves the
 * button disabled.
 */
package cards.pem.app.view;

import static cards.pem.app.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cards.pem.app.R;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    @Test
    public void choosingTheLoadedPhotoOpensTheEditor() throws IOException {
        // A real 40×30 PNG is written to the app cache so the activity is given a decodable file
        // at the path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class)
                .putExtra("PHOTO_PATH", photo.getPath());
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        View choose = detail.findViewById(R.id.choose_photo_button);
        // The click waits until the button turns enabled, since the photo loads after setup; each
        // poll lets 20 ms of main-looper time pass so posted work can run.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return choose.isEnabled();
        });

        choose.performClick();
        // The intent handed to startActivity by the click, which carries the extras checked below.
        Intent editor = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreatePostcardActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), editor.getStringExtra("PHOTO_PATH"));
        assertTrue(editor.getBooleanExtra("INTENT_IS_LOCAL_PHOTO", false));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutAPhotoItSaysSoAndCannotBeChosen() {
        // No extras are given, so the intent has no photo path at all.
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class).setup().get();
        assertEquals(detail.getString(R.string.error_loading_photo), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.choose_photo_button).isEnabled());
    }
}
