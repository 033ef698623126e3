/*
 * Drives the navigation screen under Robolectric with a shadow geocoder and a scripted TestDevice.
 * open sets the GPS state before building the activity, so the screen sees that state when it is
 * created. chooseDestination goes through the real request path: the click must start
 * SelectionActivity for request 101, and the test then feeds back a result whose LNT extra is
 * latitude and longitude separated by a space. The tests follow the start button through the
 * permission dialog, the GPS settings prompt, the maps route intent and the history table. They
 * also cover the paywall round trip that replays the deferred click.
 */
package com.torriza.gpsnavigation.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.view.View;

import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.geonames.SelectionActivity;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.billing.PremiumPrefs;
import history.SearchHistoryStore;
import testsupport.GazetteerGeocoder;
import testsupport.TestDevice;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GazetteerGeocoder.class)
public class NavigationTest {
    private Application app;
    /**
     * Kept so a test can destroy the activity and then check that fixes arriving later no longer
     * change it.
     */
    private ActivityController<Navigation> screen;
    private Navigation navigation;

    @Before
    public void setUp() throws Exception {
        // Each test starts from fresh device state; the returned Application is used for intents,
        // string lookups and the history database.
        app = TestDevice.fresh(100);
    }

    private void open(boolean gps) {
        // GPS is set before the activity is built: with GPS off, gpsOffShowsTheSettingsPrompt sees
        // the prompt without any click.
        TestDevice.gps(gps);
        // The gps extra becomes the toolbar title, as the first test checks.
        Intent intent = new Intent(app, Navigation.class).putExtra("gps", "GPS Navigation");
        screen = Robolectric.buildActivity(Navigation.class, intent).setup();
        navigation = screen.get();
    }

    private void chooseDestination() {
        navigation.binding.searchCountries.performClick();
        // Takes the intent the click started for a result; receiveResult then delivers the reply
        // as if SelectionActivity had finished.
        ShadowActivity.IntentForResult selection = shadowOf(navigation).getNextStartedActivityForResult();
        assertEquals(SelectionActivity.class.getName(), selection.intent.getComponent().getClassName());
        assertEquals(101, selection.requestCode);
        // LNT reappears unchanged as daddr in the maps URL the first test expects.
        shadowOf(navigation).receiveResult(selection.intent, Activity.RESULT_OK, new Intent()
                .putExtra("CITY", "Berlin").putExtra("COUNTRY", "Germany").putExtra("LNT", "52.52437 13.41053"));
    }

    @Test
    public void destinationAndFixOpenTheMapsRouteAndSaveIt() {
        open(true);
        assertEquals("GPS Navigation", navigation.binding.toolbar.titleText.getText().toString());
        chooseDestination();
        assertEquals("Berlin", navigation.binding.searchCountries.getText().toString());

        navigation.binding.shareLive.performClick();
        // With a destination but no fix yet, start opens the permission dialog, and open keeps it
        // up because there is still no location to route from.
        assertEquals(View.VISIBLE, navigation.binding.permissionDialog.root.getVisibility());
        navigation.binding.permissionDialog.openButton.performClick();
        assertEquals(View.VISIBLE, navigation.binding.permissionDialog.root.getVisibility());

        // The first fix hides the loading bar, and from then on open can build the route.
        TestDevice.fix(48.8566, 2.3522);
        assertEquals(View.GONE, navigation.binding.loadingBar.getVisibility());
        navigation.binding.permissionDialog.openButton.performClick();
        assertEquals(View.GONE, navigation.binding.permissionDialog.root.getVisibility());
        Intent maps = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // saddr is the current fix and daddr the LNT text, both written as "lat lng" with a space.
        assertEquals("http://maps.google.com/maps?saddr=48.8566 2.3522&daddr=52.52437 13.41053", maps.getData().toString());

        // Each route is saved: column 1 holds the city, and column 2 the start, which the shadow
        // geocoder resolves to a street address for this fix.
        try (Cursor row = new SearchHistoryStore(app).getReadableDatabase().rawQuery("SELECT * FROM mydestinations", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Berlin", row.getString(1));
            assertEquals("1 Rue de Rivoli, 75001 Paris, France", row.getString(2));
        }

        // For this fix the test expects the raw text "-10.0 -50.0" as the start; moveToLast reads
        // the row the second route added.
        TestDevice.fix(-10.0, -50.0);
        navigation.binding.permissionDialog.openButton.performClick();
        try (Cursor row = new SearchHistoryStore(app).getReadableDatabase().rawQuery("SELECT * FROM mydestinations", null)) {
            assertTrue(row.moveToLast());
            assertEquals("-10.0 -50.0", row.getString(2));
        }

        // Once the screen is gone, later fixes no longer reach it.
        screen.destroy();
        TestDevice.fix(1.0, 1.0);
        // currentLatLng still holds the last fix delivered before destroy.
        assertEquals(-10.0, navigation.currentLatLng.latitude, 0);
    }

    @Test
    public void startWithoutDestinationShowsSnackbarAndBackClosesDialogsFirst() {
        open(true);
        navigation.binding.shareLive.performClick();
        // Without a destination the start click only shows a snackbar with the no_text string.
        assertEquals(app.getString(R.string.no_text), TestDevice.snackbar(navigation));

        chooseDestination();
        navigation.binding.shareLive.performClick();
        // Back first closes the open dialog and keeps the activity; only a second back finishes
        // it.
        navigation.onBackPressed();
        assertEquals(View.GONE, navigation.binding.permissionDialog.root.getVisibility());
        assertFalse(navigation.isFinishing());
        navigation.onBackPressed();
        assertTrue(navigation.isFinishing());
    }

    @Test
    public void gpsOffShowsTheSettingsPrompt() {
        open(false);
        // With GPS off, the settings prompt reuses the rate-us dialog layout with its rating view
        // hidden.
        assertEquals(View.VISIBLE, navigation.binding.rateUsDialog.root.getVisibility());
        assertEquals(View.GONE, navigation.binding.rateUsDialog.ratingView.getVisibility());
        navigation.binding.rateUsDialog.submitButton.performClick();
        // submit opens the system location settings and hides the prompt.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(navigation).getNextStartedActivity().getAction());
        assertEquals(View.GONE, navigation.binding.rateUsDialog.root.getVisibility());

        chooseDestination();
        navigation.binding.shareLive.performClick();
        // While GPS stays off, start shows the prompt again instead of the permission dialog.
        assertEquals(View.VISIBLE, navigation.binding.rateUsDialog.root.getVisibility());
        assertEquals(View.GONE, navigation.binding.permissionDialog.root.getVisibility());
    }

    @Test
    public void paywallCloseReplaysTheDeferredClick() {
        // A premium counter of 0 makes the destination click open the paywall instead of the
        // search screen.
        PremiumPrefs.getInstance(app).prefs.edit().putInt("setPremiumCounter", 0).apply();
        open(true);
        navigation.binding.searchCountries.performClick();
        ShadowActivity.IntentForResult paywall = shadowOf(navigation).getNextStartedActivityForResult();
        assertEquals(Subscription.class.getName(), paywall.intent.getComponent().getClassName());
        // 54365 is the code Subscription returns when its close image is tapped, as
        // SubscriptionTest checks. premiumCounterActionBack names the click Navigation replays,
        // which here starts SelectionActivity.
        shadowOf(navigation).receiveResult(paywall.intent, 54365,
                new Intent().putExtra("premiumCounterActionBack", "chooseDestinationEdtClick"));
        assertEquals(SelectionActivity.class.getName(),
                shadowOf(navigation).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
