/*
 * Inflates each layout under the app theme and checks that the named image control in it has a
 * drawable with a positive intrinsic width. Failures are reported by layout and id name.
 */
package cards.pem.app.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cards.pem.app.R;

@RunWith(RobolectricTestRunner.class)
public class ControlImagesTest {

    @Test
    public void everyImageControlShowsAnImage() {
        // Each pair is a layout resource and the id of an ImageView inside it; back_button recurs
        // because several layouts have one.
        int[][] controls = {
                {R.layout.activity_change_password, R.id.back_button}, {R.layout.activity_create_postcard, R.id.back_button},
                {R.layout.activity_empty_frame_with_toolbar, R.id.back_button}, {R.layout.activity_get_recipient, R.id.back_button},
                {R.layout.activity_login, R.id.back_button}, {R.layout.activity_password_recovery, R.id.back_button},
                {R.layout.activity_register, R.id.back_button}, {R.layout.activity_scan_qr, R.id.back_button},
                {R.layout.fragment_coin_packages, R.id.back_button}, {R.layout.activity_register, R.id.add_user_photo_image_view},
                {R.layout.fragment_send_postcard, R.id.flip_image}, {R.layout.item_donation_package_recycler_view, R.id.info_button},
                {R.layout.fragment_create, R.id.upload_button_view}};
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set before inflating so drawables that refer to theme attributes can
        // resolve.
        context.setTheme(R.style.AppTheme);
        for (int[] control : controls) {
            // A throwaway FrameLayout supplies layout parameters; false keeps the view from being
            // attached to it.
            View screen = LayoutInflater.from(context).inflate(control[0], new FrameLayout(context), false);
            Drawable image = ((ImageView) screen.findViewById(control[1])).getDrawable();
            String name = context.getResources().getResourceEntryName(control[0]) + "/" + context.getResources().getResourceEntryName(control[1]);
            assertNotNull(name, image);
            // A drawable with zero width would pass the null check yet show nothing.
            assertTrue(name, image.getIntrinsicWidth() > 0);
        }
    }
}
