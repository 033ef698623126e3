/*
 * Drives the route finder screen in Robolectric, starting from a fresh unpaid app with a click
 * limit of 100. Each place is picked by clicking a field and faking the selection screen's result,
 * and the pick helper checks the request code for that field: 101 for start, 102 for end. The
 * tests then check the route dialog, the maps URL it opens, the saved history row, and the
 * snackbar and paywall branches.
 */
package com.torriza.gpsnavigation.routeFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.torriza.gpsnavigation.geonames.SelectionActivity;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import history.SearchHistoryStore;
import premium.PremiumState;
import testsupport.TestDevice;

@RunWith(RobolectricTestRunner.class)
public class RouteFinderTest {
    private Application app;
    private RouteFinder finder;

    @Before
    public void setUp() throws Exception {
        app = TestDevice.fresh(100);
        // The route extra rides on the launching intent, and setup() takes the activity through
        // create, start and resume, so binding is ready for clicks.
        finder = Robolectric.buildActivity(RouteFinder.class, new Intent(app, RouteFinder.class).putExtra("route", "Route Finder")).setup().get();
    }

    /**
     * getNextStartedActivityForResult consumes the started intent, so each pick needs exactly one
     * click before it. The result reuses that intent with RESULT_OK, and LNT later becomes the
     * coordinates in the maps URL.
     */
    private void pick(TextView field, int requestCode, String city, String lnt) {
        field.performClick();
        ShadowActivity.IntentForResult selection = shadowOf(finder).getNextStartedActivityForResult();
        assertEquals(SelectionActivity.class.getName(), selection.intent.getComponent().getClassName());
        assertEquals(requestCode, selection.requestCode);
        shadowOf(finder).receiveResult(selection.intent, Activity.RESULT_OK,
                new Intent().putExtra("CITY", city).putExtra("COUNTRY", "X").putExtra("LNT", lnt));
    }

    @Test
    public void twoPicksOpenTheRouteAndSaveIt() {
        pick(finder.binding.searchStartRoute, 101, "Paris", "48.85 2.35");
        pick(finder.binding.searchEndRoute, 102, "Berlin", "52.52 13.41");
        assertEquals("Berlin", finder.binding.searchEndRoute.getText().toString());

        // With both fields filled, sharing first shows the permission dialog, and only its open
        // button starts the maps view.
        finder.binding.shareLiveRoute.performClick();
        assertEquals(View.VISIBLE, finder.binding.permissionDialog.root.getVisibility());
        finder.binding.permissionDialog.openButton.performClick();
        // saddr and daddr take the LNT strings as given, spaces included, so "48.85 2.35" goes to
        // saddr and "52.52 13.41" to daddr.
        assertEquals("http://maps.google.com/maps?saddr=48.85 2.35&daddr=52.52 13.41",
                shadowOf(finder).getNextStartedActivity().getData().toString());
        assertEquals(View.GONE, finder.binding.permissionDialog.root.getVisibility());
        // The route is also stored in mydestinations, with the start city in column 1 and the end
        // city in column 2; try-with-resources closes the cursor.
        try (Cursor row = new SearchHistoryStore(app).getReadableDatabase().rawQuery("SELECT * FROM mydestinations", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Paris", row.getString(1));
            assertEquals("Berlin", row.getString(2));
        }
    }

    @Test
    public void emptyFieldShowsSnackbarAndPaywallCloseReplaysThePick() {
        pick(finder.binding.searchStartRoute, 101, "Paris", "48.85 2.35");
        // With only the start picked, sharing shows the no_text snackbar and leaves the dialog
        // hidden.
        finder.binding.shareLiveRoute.performClick();
        assertEquals(app.getString(R.string.no_text), TestDevice.snackbar(finder));
        assertEquals(View.GONE, finder.binding.permissionDialog.root.getVisibility());

        // Raising the counter to the limit of 100 given to fresh sends the next field click to the
        // paywall instead of the selection screen.
        PremiumState.counter = 100;
        finder.binding.searchEndRoute.performClick();
        ShadowActivity.IntentForResult paywall = shadowOf(finder).getNextStartedActivityForResult();
        // Returning code 54365 with premiumCounterActionBack set to endRouteClick makes the screen
        // replay the end-field click, so the selection opens again with 102.
        shadowOf(finder).receiveResult(paywall.intent, 54365, new Intent().putExtra("premiumCounterActionBack", "endRouteClick"));
        assertEquals(102, shadowOf(finder).getNextStartedActivityForResult().requestCode);
    }
}
