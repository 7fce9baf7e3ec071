package cards.pem.app.domain.locationManager;

import android.location.Location;
import android.os.Bundle;

/**
 *
 * Implementations of this interface can be used to get location updates. Location trackers use
 * their own listener interface to deliver updates.
 *
 */
public interface LocationTracker {
    /**
     * Starts updates that are delivered to the given listener.
     */
    void start(LocationUpdateListener update);

    void start();

    void stop();

    boolean hasLocation();

    boolean hasPossiblyStaleLocation();

    Location getLocation();

    Location getPossiblyStaleLocation();

    interface LocationUpdateListener {
        /**
         * oldTime and newTime belong to oldLoc and newLoc. FallbackLocationTracker treats equal
         * times as no newer fix.
         */
        void onUpdate(Location oldLoc, long oldTime, Location newLoc, long newTime);

        void onStatusChanged(String provider, int status, Bundle extras);

        void onProviderEnabled(String provider);

        void onProviderDisabled(String provider);
    }
}
