/*
 * Tests the traffic screen's map controls, with GazetteerGeocoder answering lookups. Covered are a
 * map-type picker that sets the type and highlights the chosen option, a traffic toggle, and a
 * search that centres the camera and places one titled marker. Back handling is also checked: it
 * closes the picker or clears the search before leaving.
 */
package com.torriza.gpsnavigation.trafficStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.torriza.gpsnavigation.streetview.onlinemaps.R;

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
public class TrafficStatusTest {
    private Application app;
    private TrafficStatus screen;

    @Before
    public void setUp() throws Exception {
        app = TestDevice.fresh(100);
        TestDevice.gps(true);
        screen = Robolectric.buildActivity(TrafficStatus.class).setup().get();
        // Runs the work posted during setup, so map() has a map to read before any test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MapRenderer.MapState map() {
        return MapRenderer.stateOf(screen.googleMap.delegate.asBinder());
    }

    @Test
    public void mapTypesTrafficSearchAndFirstFixDriveTheMap() {
        // The starting type is 4, the same value the defaultMap button restores below.
        assertEquals(4, map().mapType);
        TestDevice.fix(48.8566, 2.3522);
        // Two fixes arrive, yet the camera stays at Paris, the first one, so later fixes do not
        // recentre it.
        TestDevice.fix(52.5170, 13.3889);
        assertEquals(48.8566, map().camera.target.latitude, 1e-9);

        screen.binding.mapTypes.performClick();
        assertEquals(View.VISIBLE, screen.binding.differentMaps.getVisibility());
        // Terrain sets type 3 and hides the picker. It also gives the terrain image the
        // map_type_background drawable and its text map_color, while the default image keeps
        // background_radius_five.
        screen.binding.terrain.performClick();
        assertEquals(3, map().mapType);
        assertEquals(View.GONE, screen.binding.differentMaps.getVisibility());
        assertEquals(R.drawable.map_type_background, shadowOf(screen.binding.terrainImage.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.background_radius_five, shadowOf(screen.binding.defaultMapImage.getBackground()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(app, R.color.map_color), screen.binding.terrainText.getCurrentTextColor());
        screen.binding.mapTypes.performClick();
        assertEquals(View.VISIBLE, screen.binding.differentMaps.getVisibility());
        screen.binding.satellite.performClick();
        assertEquals(2, map().mapType);
        // Satellite sets type 2; default is clicked without reopening the picker and restores type
        // 4.
        screen.binding.defaultMap.performClick();
        assertEquals(4, map().mapType);

        // The traffic button toggles the layer, starting from off.
        screen.binding.trafficLights.performClick();
        assertTrue(map().trafficEnabled);
        screen.binding.trafficLights.performClick();
        assertFalse(map().trafficEnabled);

        screen.binding.searchCountriesTraffic.setText("Berlin");
        // Typing alone shows the cross icon. Search then centres on Berlin's gazetteer coordinates
        // at zoom 17 and adds one marker titled with the feature name.
        assertEquals(View.VISIBLE, screen.binding.crossIconTraffic.getVisibility());
        screen.binding.searchCountriesTraffic.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(52.5170, map().camera.target.latitude, 1e-9);
        assertEquals(17f, map().camera.zoom, 0f);
        assertEquals(1, map().markers.size());
        assertEquals("Berlin", map().markers.get(0).title);

        screen.binding.searchCountriesTraffic.setText("Atlantis");
        // An unknown name toasts Invalid and leaves the earlier marker in place, so the count
        // stays at 1.
        screen.binding.searchCountriesTraffic.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Invalid", ShadowToast.getTextOfLatestToast());
        assertEquals(1, map().markers.size());
    }

    @Test
    public void pickerAndDialogCloseBeforeBackLeaves() {
        screen.binding.mapTypes.performClick();
        // A traffic click while the picker is open only closes the picker, and traffic stays off.
        screen.binding.trafficLights.performClick();
        assertFalse(map().trafficEnabled);
        assertEquals(View.GONE, screen.binding.differentMaps.getVisibility());

        screen.binding.differentMaps.setVisibility(View.VISIBLE);
        // Back with the picker showing hides it and does not finish the screen.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.binding.differentMaps.getVisibility());
        assertFalse(screen.isFinishing());

        // Offline, a search shows no_network_available and adds no marker.
        TestDevice.offline();
        screen.binding.searchCountriesTraffic.setText("Berlin");
        screen.binding.searchCountriesTraffic.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(app.getString(R.string.no_network_available), TestDevice.snackbar(screen));
        assertEquals(0, map().markers.size());

        // The first back-icon press clears the search text; the second, with the box empty,
        // finishes.
        screen.binding.backIconTraffic.performClick();
        assertEquals(0, screen.binding.searchCountriesTraffic.getText().length());
        screen.binding.backIconTraffic.performClick();
        assertTrue(screen.isFinishing());
    }
}
