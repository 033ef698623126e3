package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import app.billing.PremiumPrefs;
import premium.PremiumState;

/** The device state the screen tests start from and change. */
public final class TestDevice {
    private TestDevice() {
    }

    /** A fresh unpaid app whose paywall comes after clickLimit free clicks, with location granted. */
    public static Application fresh(int clickLimit) throws ReflectiveOperationException {
        // Material keeps the snackbar on screen in a process-wide manager: one left by an earlier
        // test's activity would hold back this test's snackbars.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        PremiumPrefs.instance = null;
        PremiumState.counter = 0;
        PremiumPrefs.getInstance(app).prefs.edit().putInt("setPremiumCounter", clickLimit).apply();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        return app;
    }

    public static void gps(boolean on) {
        shadowOf(locationManager()).setProviderEnabled("gps", on);
    }

    /** A network fix, delivered to whoever listens. */
    public static void fix(double latitude, double longitude) {
        Location location = new Location("network");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(locationManager()).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The text of the snackbar the activity shows. */
    public static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
