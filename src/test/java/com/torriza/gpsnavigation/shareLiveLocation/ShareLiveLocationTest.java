/*
 * Exercises the live-location share screen with GPS on and GazetteerGeocoder answering every
 * Geocoder call. The first test follows one flow: map setup, a first fix that fills both address
 * fields and centres the camera, a search, a camera move followed by an address update, and
 * sharing the shown address. The second covers an unknown place, the back icon, no network, a null
 * map and the rate-us dialog.
 */
package com.torriza.gpsnavigation.shareLiveLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import maprenderer.MapRenderer;
import testsupport.GazetteerGeocoder;
import testsupport.TestDevice;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GazetteerGeocoder.class)
public class ShareLiveLocationTest {
    private Application app;
    private ShareLiveLocation screen;

    @Before
    public void setUp() throws Exception {
        app = TestDevice.fresh(100);
        TestDevice.gps(true);
        screen = Robolectric.buildActivity(ShareLiveLocation.class).setup().get();
    }

    /**
     * Reads the state MapRenderer records for the screen's map, looked up through the map
     * delegate's binder.
     */
    private MapRenderer.MapState map() {
        return MapRenderer.stateOf(screen.map.delegate.asBinder());
    }

    /**
     * Advances the main looper by 600 ms and runs the tasks due in that time, so delayed map and
     * lookup work takes effect before the asserts.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void firstFixSearchAndPinFollowTheCameraAndTheAddressIsShared() {
        settle();
        assertEquals(4, map().mapType);
        assertNotNull(map().idleListener);
        assertNotNull(map().moveListener);

        // The fix lies on the Paris row, so reverse lookup gives its address line and the
        // sub-locality Louvre, and the camera centres on the fix at zoom 17.
        TestDevice.fix(48.8566, 2.3522);
        settle();
        assertEquals("1 Rue de Rivoli, 75001 Paris, France", screen.binding.shareAddressText.getText().toString());
        assertEquals("Louvre", screen.binding.shareLocalText.getText().toString());
        assertEquals(48.8566, map().camera.target.latitude, 1e-9);
        assertEquals(17f, map().camera.zoom, 0f);
        assertFalse(screen.locating);
        assertTrue(screen.pendingCheck);

        screen.binding.searchCountriesAddress.setText("Berlin");
        // A search for Berlin moves the camera to the gazetteer's latitude 52.5170 and shows
        // Berlin's sub-locality, Mitte.
        screen.binding.searchCountriesAddress.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(52.5170, map().camera.target.latitude, 1e-9);
        assertEquals("Mitte", screen.binding.shareLocalText.getText().toString());

        // After the camera moves straight onto the Lahore row and the looper settles, the address
        // field follows the new target, and the share button sends that text as EXTRA_TEXT.
        screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.558, 74.3507), 15));
        settle();
        assertEquals("Mall Road, Lahore, Pakistan", screen.binding.shareAddressText.getText().toString());

        screen.binding.shareLiveAddress.performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Mall Road, Lahore, Pakistan", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unknownPlaceNoNetworkAndBackBranches() {
        settle();
        // Atlantis has no gazetteer row, so the name lookup returns an empty list and the screen
        // toasts Invalid.
        screen.binding.searchCountriesAddress.setText("Atlantis");
        screen.binding.searchCountriesAddress.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Invalid", ShadowToast.getTextOfLatestToast());

        // While the search box has text, the back icon only clears it and the screen stays open.
        screen.binding.backIconAddress.performClick();
        assertEquals(0, screen.binding.searchCountriesAddress.getText().length());
        assertFalse(screen.isFinishing());

        // Offline, the current-address button reports no_network_available. Once map is null it
        // reports Please_update, even while still offline, so the null-map case wins over the
        // network case.
        TestDevice.offline();
        screen.binding.currentAddress.performClick();
        assertEquals(app.getString(R.string.no_network_available), TestDevice.snackbar(screen));
        screen.map = null;
        screen.binding.currentAddress.performClick();
        assertEquals(app.getString(R.string.Please_update), TestDevice.snackbar(screen));

        // Back closes an open rate-us dialog instead of leaving. The back icon, pressed with an
        // empty search box, then finishes the screen.
        screen.binding.rateUsDialog.root.setVisibility(android.view.View.VISIBLE);
        screen.onBackPressed();
        assertEquals(android.view.View.GONE, screen.binding.rateUsDialog.root.getVisibility());
        screen.binding.backIconAddress.performClick();
        assertTrue(screen.isFinishing());
    }
}
