package cards.pem.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the tests: the stand-in server on the port the app's URL settings name, and a wait
 * that runs the main looper while the use cases work on their own threads.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in server with fresh data. */
    public static void startServer() {
        try {
            StubServer.start(StubServer.DEFAULT_PORT);
        } catch (BindException alreadyRunning) {
            throw new AssertionError("port " + StubServer.DEFAULT_PORT + " is taken", alreadyRunning);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
