package cards.pem.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSmokeTest {

    @Test
    public void resourcesAreLinked() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("cards.pem.app.fileprovider", app.getString(R.string.app_id_file_provider));
    }
}
