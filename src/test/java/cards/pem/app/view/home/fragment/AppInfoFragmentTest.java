/*
 * Checks the app info tab of the home screen. It starts the stub server, builds HomeActivity
 * through setup and clicks the tab's view, then reads back the version text and the URL last
 * loaded into the about WebView.
 */
package cards.pem.app.view.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;
import cards.pem.app.view.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class AppInfoFragmentTest {

    @Test
    public void infoTabShowsTheVersionAndLoadsTheAboutPage() {
        AppTestSupport.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // Clicking the tab's own view goes through the same selection path a tap does, and the
        // next assert confirms that the tab became selected.
        tabs.getTabAt(HomeActivity.APP_INFO_TAB_POSITION).view.performClick();
        assertEquals(HomeActivity.APP_INFO_TAB_POSITION, tabs.getSelectedTabPosition());

        assertEquals("Version 1.7.2 (117)", ((TextView) home.findViewById(R.id.version_info_textview)).getText().toString());
        WebView about = home.findViewById(R.id.about_view);
        // Robolectric's WebView shadow records loadUrl calls without fetching anything, so the
        // about string resource is compared with the recorded URL.
        assertEquals(home.getString(R.string.about), shadowOf(about).getLastLoadedUrl());
    }
}
