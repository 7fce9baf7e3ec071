package cards.pem.app.domain.locationManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Implements a {@link LocationTracker} over a single {@link LocationManager} provider, "gps" or
 * "network". Callers must hold the location permission before start.
 */
public class ProviderLocationTracker implements LocationTracker, LocationListener {

    public enum ProviderType {
        NETWORK,
        GPS
    }

    private final LocationManager locationManager;
    private final String provider;

    private LocationUpdateListener listener;
    private Location lastLocation;
    private long lastTime;
    private boolean isRunning;

    public ProviderLocationTracker(Context context, ProviderType type) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        provider = type == ProviderType.GPS ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    @Override
    public void start(LocationUpdateListener update) {
        listener = update;
        start();
    }

    /**
     * Fixes from an earlier run are dropped, so hasLocation is false until a new fix arrives.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void start() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        lastLocation = null;
        lastTime = 0;
        locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
    }

    @Override
    public void stop() {
        if (isRunning) {
            locationManager.removeUpdates(this);
            isRunning = false;
            listener = null;
        }
    }

    /**
     * True once a fix has arrived since start.
     */
    @Override
    public boolean hasLocation() {
        return lastLocation != null;
    }

    @Override
    public boolean hasPossiblyStaleLocation() {
        return getPossiblyStaleLocation() != null;
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }

    /**
     * The fix received since start, otherwise the provider's last known fix, or null.
     */
    @SuppressLint("MissingPermission")
    @Override
    public Location getPossiblyStaleLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        return locationManager.getLastKnownLocation(provider);
    }

    /**
     * Times passed on are the fixes' own times; the first fix comes with a null oldLoc and time 0.
     */
    @Override
    public void onLocationChanged(Location newLoc) {
        long newTime = newLoc.getTime();
        if (listener != null) {
            listener.onUpdate(lastLocation, lastTime, newLoc, newTime);
        }
        lastLocation = newLoc;
        lastTime = newTime;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (listener != null) {
            listener.onStatusChanged(provider, status, extras);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (listener != null) {
            listener.onProviderEnabled(provider);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (listener != null) {
            listener.onProviderDisabled(provider);
        }
    }
}
