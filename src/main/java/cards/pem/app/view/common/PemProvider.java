/*
 * Holds two flags, both false at start, that are set through public setters; the getters are
 * package-private, so only this package can read them.
 */
package cards.pem.app.view.common;

public class PemProvider {
    private boolean updateLocation = false;
    private boolean enabledProvider = false;

    boolean isUpdateLocation() {
        return updateLocation;
    }

    public void setUpdateLocation(boolean updateLocation) {
        this.updateLocation = updateLocation;
    }

    boolean isEnabledProvider() {
        return enabledProvider;
    }

    public void setEnabledProvider(boolean enabledProvider) {
        this.enabledProvider = enabledProvider;
    }
}
