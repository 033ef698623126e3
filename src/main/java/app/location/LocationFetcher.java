/*
 * Wraps the platform LocationManager so a caller receives location fixes through its own
 * LocationCallback. The constructor looks up the manager and builds one listener that forwards
 * each fix to the callback. fetchLocation registers that listener with the network provider, and
 * stopLocation unregisters the same instance, so the two are meant to be called as a pair.
 * isGpsEnabled separately reports whether the gps provider is on.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Helper class to fetch user location
 */
public final class LocationFetcher {

    public final LocationCallback callback;
    public final LocationListener locationListener;
    public LocationManager locationManager;

    public final void fetchLocation() {
        try {
            try {
                Log.d("Myulo", "fetchLocation: ");
                if (this.locationManager != null) {
                    // A minimum time of 0 ms and a minimum distance of 0 m ask for updates as
                    // often as the network provider produces them.
                    this.locationManager.requestLocationUpdates("network",
                            0,
                            0.0f,
                            this.locationListener);
                }
            } catch (SecurityException e) {
                // This is thrown when location permission has not been granted; the request is
                // then only logged, and the callback never fires.
                Log.d("myTag", "Security Exception, no location available");
            }
        } catch (Exception e) {
            Log.d("location", "fetchLocation: {" + e.getMessage() + '}');
        }
    }

    /**
     * Stops the updates fetchLocation asked for, so they end with the screen that is destroyed.
     */
    public final void stopLocation() {
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this.locationListener);
        }
    }

    public LocationFetcher(Context context, LocationCallback receivedLatLong) {
        this.callback = receivedLatLong;
        // getSystemService can return null, which is why every method checks locationManager
        // before use.
        this.locationManager = (LocationManager) context.getSystemService("location");
        // The listener is kept in a final field because removeUpdates must receive the same object
        // that was registered.
        this.locationListener = new LocationListener() {
            @Override
            public final void onLocationChanged(Location location) {
                Log.d("Myulo", "onLocationChanged: ");
                LocationFetcher.this.callback.onLocationReceived(location);
                Log.d("Myulo", "onLocationChanged: out ");
            }

            @Override
            public final void onStatusChanged(String provider, int i, Bundle extras) {
            }

            @Override
            public final void onProviderEnabled(String provider) {
            }

            @Override
            public final void onProviderDisabled(String provider) {
            }
        };
    }

    public final boolean isGpsEnabled() {
        Boolean bool = null;
        LocationManager manager = this.locationManager;
        if (manager != null) {
            bool = Boolean.valueOf(manager.isProviderEnabled("gps"));
        }
        // fails when no location manager is available
        return bool.booleanValue();
    }

    /**
     * Receives the locations delivered to the fetcher.
     */
    public interface LocationCallback {
        void onLocationReceived(Location location);
    }
}
