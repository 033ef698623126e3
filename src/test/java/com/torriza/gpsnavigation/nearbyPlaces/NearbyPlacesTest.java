/*
 * Covers the nearby places screen: its category list, the dialog flow from a tapped place to a
 * maps search, and the GPS-off prompt. open sets the GPS state before building the activity with
 * the nearby title extra. category() creates and binds a holder directly instead of relying on the
 * RecyclerView's own layout, so any category's item views can be reached without scrolling.
 */
package com.torriza.gpsnavigation.nearbyPlaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapters.CategoryAdapter;
import testsupport.TestDevice;

@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesTest {
    private Application app;
    private NearbyPlaces nearby;

    @Before
    public void setUp() throws Exception {
        app = TestDevice.fresh(100);
    }

    private void open(boolean gps) {
        TestDevice.gps(gps);
        nearby = Robolectric.buildActivity(NearbyPlaces.class, new Intent(app, NearbyPlaces.class).putExtra("nearby", "Nearby Places")).setup().get();
    }

    /** The row of a category as the list shows it. */
    private LinearLayout category(int position) {
        CategoryAdapter adapter = (CategoryAdapter) nearby.binding.nearbyPlacesRecycler.getAdapter();
        // A new holder is made on each call; view type 0 is passed, and the list is only the
        // parent to inflate into.
        CategoryAdapter.CategoryHolder holder = adapter.onCreateViewHolder(nearby.binding.nearbyPlacesRecycler, 0);
        adapter.onBindViewHolder(holder, position);
        // Checks that the bound label matches the category model before returning its item
        // container.
        assertEquals(adapter.categories.get(position).name, holder.name.getText().toString());
        return holder.items;
    }

    @Test
    public void tappedPlaceOpensTheMapsSearchAroundTheFix() {
        open(true);
        RecyclerView list = nearby.binding.nearbyPlacesRecycler;
        // There are five categories; the first holds two places, and the fifth lists Bank as its
        // third item.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(2, category(0).getChildCount());
        LinearLayout office = category(4);
        View bank = office.getChildAt(2);
        assertEquals("Bank", ((TextView) bank.findViewById(R.id.placeLabel)).getText().toString());
        assertEquals(R.drawable.ic_bank, shadowOf(((android.widget.ImageView) bank.findViewById(R.id.placeIcon)).getDrawable()).getCreatedFromResId());

        // The tap stores the place as placeItem and opens the permission dialog.
        bank.performClick();
        assertEquals("Bank", nearby.placeItem.label);
        assertEquals(View.VISIBLE, nearby.binding.permissionDialog.root.getVisibility());
        // With no fix yet, open starts nothing and leaves the dialog up.
        nearby.binding.permissionDialog.openButton.performClick();
        assertNull(shadowOf(nearby).getNextStartedActivity());
        assertEquals(View.VISIBLE, nearby.binding.permissionDialog.root.getVisibility());

        TestDevice.fix(48.85, 2.35);
        nearby.binding.permissionDialog.openButton.performClick();
        Intent maps = shadowOf(nearby).getNextStartedActivity();
        // Unlike the route URL, this geo URI separates latitude and longitude with a comma and
        // passes the label as q; the intent names the maps app package.
        assertEquals("geo:48.85,2.35?q=Bank", maps.getData().toString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        assertEquals(View.GONE, nearby.binding.permissionDialog.root.getVisibility());
    }

    @Test
    public void gpsOffShowsThePromptInsteadOfTheDialog() {
        open(false);
        // With GPS off, the settings prompt shows at once, and back hides it without finishing.
        assertEquals(View.VISIBLE, nearby.binding.rateUsDialog.root.getVisibility());
        nearby.onBackPressed();
        assertEquals(View.GONE, nearby.binding.rateUsDialog.root.getVisibility());

        category(1).getChildAt(0).performClick();
        // A tapped place shows the prompt again rather than the permission dialog.
        assertEquals(View.VISIBLE, nearby.binding.rateUsDialog.root.getVisibility());
        assertEquals(View.GONE, nearby.binding.permissionDialog.root.getVisibility());
        nearby.binding.rateUsDialog.cancelButton.performClick();
        assertEquals(View.GONE, nearby.binding.rateUsDialog.root.getVisibility());
        // With no dialog open, the toolbar back button finishes the screen.
        nearby.binding.customToolbar.backButton.performClick();
        assertEquals(true, nearby.isFinishing());
    }
}
