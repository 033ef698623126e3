/*
 * Checks that LocationFetcher delivers a simulated network fix to its callback with the
 * coordinates unchanged, and that isGpsEnabled follows the enabled state of the gps provider on
 * the shadow LocationManager.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationFetcherTest {

    @Test
    public void networkFixReachesCallbackAndGpsFlagFollowsProvider() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions before fetchLocation so the fetcher can register for
        // updates on the shadow manager.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        List<Location> received = new ArrayList<>();
        LocationFetcher fetcher = new LocationFetcher(app, received::add);

        fetcher.fetchLocation();
        Location fix = new Location("network");
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        // The shadow manager delivers the fix to registered listeners; idling the main looper runs
        // any callback posted there before the asserts.
        shadow.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one callback is expected, and the 1e-9 delta means the coordinates must arrive
        // unchanged.
        assertEquals(1, received.size());
        assertEquals(48.85, received.get(0).getLatitude(), 1e-9);
        assertEquals(2.35, received.get(0).getLongitude(), 1e-9);

        // Toggling the provider flips the result without another fetch, so isGpsEnabled reads the
        // current provider state each time it is called.
        shadow.setProviderEnabled("gps", true);
        assertTrue(fetcher.isGpsEnabled());
        shadow.setProviderEnabled("gps", false);
        assertFalse(fetcher.isGpsEnabled());
    }
}
