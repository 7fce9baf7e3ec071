/*
 * Three separate checks on Utilities. pxToDp divides pixels by the density picked through
 * Robolectric qualifiers. removeEmptyMargins must keep drawn pixels that touch the bottom edge.
 * getPhotoLocation returns null for a gallery image with no location data.
 */
package cards.pem.app.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Unit conversion, trimming a drawing and a gallery photo's place. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void pxToDpOnHighAndLowDensityScreens() {
        Context context = RuntimeEnvironment.getApplication();
        // hdpi has density 1.5, so 150 px is 100 dp; ldpi has 0.75, so 75 px is also 100 dp.
        RuntimeEnvironment.setQualifiers("hdpi");
        assertEquals(100, Utilities.pxToDp(context, 150));
        RuntimeEnvironment.setQualifiers("ldpi");
        assertEquals(100, Utilities.pxToDp(context, 75));
    }

    @Test
    public void trimmingKeepsContentThatReachesTheBottomEdge() {
        Bitmap drawing = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Paints columns 5 to 9 on rows 2 to 19, a block that reaches the bitmap's last row.
        for (int y = 2; y < 20; y++) {
            for (int x = 5; x < 10; x++) {
                drawing.setPixel(x, y, Color.RED);
            }
        }
        Bitmap trimmed = Utilities.removeEmptyMargins(drawing, 0);
        int red = 0;
        for (int y = 0; y < trimmed.getHeight(); y++) {
            for (int x = 0; x < trimmed.getWidth(); x++) {
                red += trimmed.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        // 18 rows × 5 columns = 90. Trimming away the bottom row would leave 85.
        assertEquals(18 * 5, red);
    }

    @Test
    public void galleryPhotoWithoutPlaceHasNoLocation() {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A freshly encoded JPEG carries no location tags.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The shadowed content resolver serves these bytes when the media URI is opened.
        shadowOf(context.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        assertNull(Utilities.getPhotoLocation(context, photo.toString()));
    }
}
