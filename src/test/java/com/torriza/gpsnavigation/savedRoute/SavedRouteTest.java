/*
 * Checks the past routes screen against rows written through SearchHistoryStore. Saved pairs fill
 * the RouteAdapter, a tapped row opens the permission dialog and then the maps URL, and an empty
 * table shows the no-routes view instead. Rows must be saved before open(), since the activity
 * reads them while it is set up.
 */
package com.torriza.gpsnavigation.savedRoute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import history.SearchHistoryStore;
import testsupport.TestDevice;
import adapters.RouteAdapter;

@RunWith(RobolectricTestRunner.class)
public class SavedRouteTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestDevice.fresh(100);
    }

    /**
     * Each call builds and sets up a new activity, so a test calls it after writing the rows it
     * expects to see listed.
     */
    private SavedRoute open() {
        return Robolectric.buildActivity(SavedRoute.class, new Intent(app, SavedRoute.class).putExtra("save", "Past Routes")).setup().get();
    }

    @Test
    public void savedRowsAreListedAndATapOpensTheRoute() {
        new SearchHistoryStore(app).save("Paris", "Berlin");
        new SearchHistoryStore(app).save("Lahore", "Mall Road, Lahore");
        SavedRoute saved = open();
        assertEquals(View.GONE, saved.binding.noRoutesFound.getVisibility());
        RouteAdapter adapter = (RouteAdapter) saved.binding.historyRecycler.getAdapter();
        assertEquals(2, adapter.getItemCount());

        // The holder is created and bound by hand instead of through a recycler layout pass;
        // position 1 is the second save, whose start is Lahore.
        RouteAdapter.RouteHolder row = adapter.onCreateViewHolder(saved.binding.historyRecycler, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("Lahore", row.start.getText().toString());
        row.itemView.performClick();
        assertEquals(View.VISIBLE, saved.binding.permissionDialog.root.getVisibility());
        saved.binding.permissionDialog.openButton.performClick();
        // Here saddr and daddr carry the saved names rather than coordinates, so the end keeps its
        // spaces and comma: "Mall Road, Lahore".
        assertEquals("http://maps.google.com/maps?saddr=Lahore&daddr=Mall Road, Lahore",
                shadowOf(saved).getNextStartedActivity().getData().toString());
        assertEquals(View.GONE, saved.binding.permissionDialog.root.getVisibility());
    }

    @Test
    public void emptyTableShowsNoRoutesAndBackCloses() {
        SavedRoute saved = open();
        assertEquals(View.VISIBLE, saved.binding.noRoutesFound.getVisibility());
        assertEquals(0, saved.binding.historyRecycler.getAdapter().getItemCount());
        // With no dialog open and an empty list, back finishes the activity.
        saved.onBackPressed();
        assertEquals(true, saved.isFinishing());
    }
}
