/*
 * Checks that recreating the application after a Facebook login leaves it holding the messaging
 * token StubServer gives that account.
 */
package cards.pem.app;

import static cards.pem.app.AppTestSupport.await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PEMApplicationTest {

    @Test
    public void startWithAStoredSessionSendsTheMessagingToken() {
        AppTestSupport.startServer();
        AppTestSupport.loginWithFacebook();

        // The app starts again with the session stored.
        ((PEMApplication) RuntimeEnvironment.getApplication()).onCreate();
        // The null check comes first so equals is never called on a token that has not arrived
        // yet.
        await(() -> PEMApplication.getFirebaseToken() != null
                && PEMApplication.getFirebaseToken().equals(StubServer.messagingTokenOf("facebook.user@example.com")));
    }
}
