/*
 * Drives HomeActivity under Robolectric against the local StubServer, which setUp starts before
 * each test. The tests cover two start-up jobs: the app-version check, which shows a store-update
 * dialog when the server reports a higher version, and the first-start load of the country list
 * from the countryCode.json asset into Realm. Tests wait for background work with
 * AppTestSupport.await, and settle covers the case where nothing should change and so there is no
 * condition to wait on. The version is a static setting on StubServer, so tearDown puts it back
 * after every test.
 */
package cards.pem.app.view.home.fragment;

import static cards.pem.app.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.model.CountryModel;
import cards.pem.app.view.home.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Puts the server's version back to 117, so the 118 set by olderAppIsOfferedTheStoreUpdate
        // does not carry into the next test.
        StubServer.setAppVersion(117);
    }

    private static HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Lets the home screen's use cases and tasks run for a second. */
    private static void settle() {
        // Polls through await until one second of wall-clock time has passed, because a test that
        // checks that nothing happens has no condition to wait for.
        long end = System.currentTimeMillis() + 1000;
        AppTestSupport.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void olderAppIsOfferedTheStoreUpdate() {
        StubServer.setAppVersion(118);
        HomeActivity home = startHome();
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.update_app_version_title),
                ((TextView) dialog.findViewById(R.id.title_view)).getText().toString());
        // Tapping OK must open the Play Store page for this package and dismiss the dialog.
        dialog.findViewById(R.id.ok_button).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void currentAppShowsNoDialog() {
        startHome();
        // A log entry under the CheckAppVersion tag shows that the check has finished. Idling the
        // main looper then lets any dialog it posted appear before asserting that there is none.
        await(() -> !ShadowLog.getLogsForTag("CheckAppVersion").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstStartLoadsTheCountriesFromAssets() {
        assertFalse(RealmManager.isCountryListLoaded());
        startHome();
        // Waits until all 249 entries the asset yields are stored, then spot-checks one code and
        // name pair.
        await(() -> RealmManager.getCountryList().size() == 249);
        assertTrue(RealmManager.getCountryList().stream()
                .anyMatch(country -> country.getCountryCode().equals("IT") && country.getInternationalName().equals("Italy")));
    }

    @Test
    public void homeLeftWhileTheCountriesAreReadDoesNotCrash() {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTask work is queued into tasks instead of run, so the first task can be held back
        // until after the activity is destroyed. The test passes if running it and idling the main
        // looper throws nothing.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> !tasks.isEmpty());
        home.pause().stop().destroy();

        tasks.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedCountriesAreNotLoadedAgain() throws IOException {
        // One stored country stands for a list loaded before; loading again would add the rest.
        CountryModel[] all = new Gson().fromJson(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("countryCode.json"), StandardCharsets.UTF_8), CountryModel[].class);
        RealmManager.loadCountryList(new CountryModel[]{all[0]});
        startHome();
        // The list holds one entry before start-up, and after the wait it must still hold exactly
        // that one.
        settle();
        assertEquals(1, RealmManager.getCountryList().size());
    }
}
