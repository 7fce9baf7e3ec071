/*
 * Checks under Robolectric that setting up the store activity makes its web view load the store
 * page.
 */
package cards.pem.app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cards.pem.app.R;

@RunWith(RobolectricTestRunner.class)
public class PemStoreActivityTest {

    @Test
    public void opensTheStorePage() {
        // setup() runs create, start and resume, so a load begun in those callbacks has been
        // recorded before the shadowed view is asked for its last URL.
        PemStoreActivity store = Robolectric.buildActivity(PemStoreActivity.class).setup().get();
        WebView page = store.findViewById(R.id.pem_store_web_view);
        assertEquals("https://www.cardshop.example/store/", shadowOf(page).getLastLoadedUrl());
    }
}
