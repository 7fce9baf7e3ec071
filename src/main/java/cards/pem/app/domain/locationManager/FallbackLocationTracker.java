/*
 * Combines a GPS tracker and a network tracker into one source of location fixes and status
 * events. The constructor decides which of the two ProviderLocationTracker instances exist. start
 * registers this object as the listener of each tracker that exists, so their callbacks arrive in
 * onUpdate and the provider methods, which filter fixes and pass them to the
 * LocationStatusCallback. Queries prefer the GPS tracker and fall back to the network tracker when
 * GPS has nothing.
 */
package cards.pem.app.domain.locationManager;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 *
 * Implements an {@link LocationTracker} that uses two {@link LocationTracker}s to get location updates.
 *
 */
public class FallbackLocationTracker implements LocationTracker, LocationTracker.LocationUpdateListener {

    /**
     * Receiver of forwarded position and provider events; when it is null, every forwarding method
     * returns without doing anything.
     */
    private LocationStatusCallback locationStatusCallback;
    /**
     * Last fix accepted by onUpdate; it stays null until the first update and decides whether
     * later fixes are taken.
     */
    private Location lastLoc;
    private ProviderLocationTracker net;
    private ProviderLocationTracker gps;
    private boolean isRunning;

    public FallbackLocationTracker(Context context, LocationStatusCallback locationStatusCallback) {
        gps = new ProviderLocationTracker(context, ProviderLocationTracker.ProviderType.GPS);
        net = new ProviderLocationTracker(context, ProviderLocationTracker.ProviderType.NETWORK);

        this.locationStatusCallback = locationStatusCallback;
    }

    /**
     * Builds only the tracker for the given provider type and leaves the other field null, which
     * is why the methods below check both fields for null.
     */
    public FallbackLocationTracker(Context context, ProviderLocationTracker.ProviderType providerType, LocationStatusCallback locationStatusCallback) {
        switch (providerType) {
            case GPS:
                gps = new ProviderLocationTracker(context, ProviderLocationTracker.ProviderType.GPS);
                break;
            case NETWORK:
                net = new ProviderLocationTracker(context, ProviderLocationTracker.ProviderType.NETWORK);
                break;
        }

        this.locationStatusCallback = locationStatusCallback;
    }

    public void start() {
        // Without this guard, this listener would be registered with the underlying trackers a
        // second time.
        if (isRunning) {
            // Already running. Do nothing
            return;
        }

        //start the gps (fine location) tracker
        if (gps != null) {
            gps.start(this);
        }

        //start the network (coarse location) tracker
        if (net != null) {
            net.start(this);
        }

        // Set only after the trackers are started; stop checks this flag, so it does nothing
        // unless start ran first.
        isRunning = true;
    }

    @Override
    public void start(LocationUpdateListener update) {
    }

    public void stop() {
        // A second stop call, or a stop without a start, finds the flag false and does nothing.
        if (isRunning) {
            if (gps != null) {
                gps.stop();
            }
            if (net != null) {
                net.stop();
            }
            isRunning = false;
        }
    }

    public boolean hasLocation() {
        if (gps == null) {
            return net.hasLocation();
        }

        if (net == null) {
            return gps.hasLocation();
        }

        return gps.hasLocation() || net.hasLocation();
    }

    public boolean hasPossiblyStaleLocation() {
        if (gps == null) {
            return net.hasPossiblyStaleLocation();
        }

        if (net == null) {
            return gps.hasPossiblyStaleLocation();
        }

        return gps.hasPossiblyStaleLocation() || net.hasPossiblyStaleLocation();
    }

    public Location getLocation() {
        Location ret = null;

        // GPS wins whenever it returns a fix; the network value is read only when the GPS tracker
        // is absent or returned null.
        if (gps != null) {
            ret = gps.getLocation();
        }

        //if not running GPS or GPS is turned off
        if (ret == null && net != null) {
            ret = net.getLocation();
        }

        return ret;
    }

    public Location getPossiblyStaleLocation() {
        Location ret = null;

        if (gps != null) {
            ret = gps.getPossiblyStaleLocation();
        }

        if (ret == null && net != null) {
            ret = net.getPossiblyStaleLocation();
        }

        return ret;
    }

    @Override
    public void onUpdate(Location oldLoc, long oldTime, Location newLoc, long newTime) {

        // The first location is always accepted
        boolean isAccepted = lastLoc == null;
        if (lastLoc != null) {
            // Only the timestamps are compared, not the locations, so a repeated callback with
            // equal old and new times is dropped.
            if (lastLoc.getProvider().equals(newLoc.getProvider()) && oldTime != newTime) {
                // Accept a newer fix from the same provider
                isAccepted = true;
            }

            // "gps" is the provider name Android uses for GPS fixes. With these two rules, once a
            // GPS fix is accepted, a later network fix is rejected because its provider differs
            // and is not "gps". After a network fix, a GPS fix is still taken.
            if (newLoc.getProvider().equals("gps") && oldTime != newTime) {
                // Accept any newer GPS fix
                isAccepted = true;
            }
        }

        // Skip updates that are not accepted
        if (!isAccepted) {
            return;
        }

        // The fix is stored before the callback check, so filtering keeps working even without a
        // receiver.
        lastLoc = newLoc;

        if (locationStatusCallback == null) {
            return;
        }

        locationStatusCallback.onPositionUpdate(newLoc);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (locationStatusCallback == null) {
            return;
        }
        locationStatusCallback.onStatusChanged(provider, status);
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (locationStatusCallback == null) {
            return;
        }
        locationStatusCallback.onProviderEnabled(provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (locationStatusCallback == null) {
            return;
        }
        locationStatusCallback.onProviderDisabled(provider);
    }

    public interface LocationStatusCallback {

        void onPositionUpdate(Location newLoc);

        void onStatusChanged(String provider, int status);

        void onProviderEnabled(String provider);

        void onProviderDisabled(String provider);
    }
}
