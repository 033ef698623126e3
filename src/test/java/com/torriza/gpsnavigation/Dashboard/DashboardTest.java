/*
 * Robolectric tests of the dashboard screen: its tiles, drawer, rating dialog, back handling and
 * paywall counter. Each test starts from a reset device and a newly built activity, clicks views
 * through the binding and reads the intents that the shadow activity recorded. The helpers write
 * premium preferences directly (the click limit, per-feature paywall flags) and feed back the
 * result the paywall returns when closed. PremiumState.counter is static and shared across
 * screens, so tests that depend on it either set it or reach it by clicking.
 */
package com.torriza.gpsnavigation.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.torriza.gpsnavigation.Navigation.Navigation;
import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.nearbyPlaces.NearbyPlaces;
import com.torriza.gpsnavigation.savedRoute.SavedRoute;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.billing.PremiumPrefs;
import premium.PremiumState;
import testsupport.TestDevice;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Application app;
    private Dashboard dashboard;

    @Before
    public void setUp() throws Exception {
        // Device state is reset before the activity is built, so nothing left by an earlier test
        // is read during setup.
        app = TestDevice.fresh(100);
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    private void limit(int clicks) {
        // Sets how many counted clicks are allowed before the paywall opens instead of the
        // requested action.
        PremiumPrefs.getInstance(app).prefs.edit().putInt("setPremiumCounter", clicks).apply();
    }

    private void flag(String key, boolean on) {
        PremiumPrefs.getInstance(app).prefs.edit().putBoolean(key, on).apply();
    }

    private Intent next() {
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private void closePaywall(String action) {
        ShadowActivity.IntentForResult paywall = shadowOf(dashboard).getNextStartedActivityForResult();
        // Returns the paywall result with request code 54365 and an action name; the dashboard
        // uses that name to replay the click it held back.
        shadowOf(dashboard).receiveResult(paywall.intent, 54365, new Intent().putExtra("premiumCounterActionBack", action));
    }

    private int image(int starId) {
        // Returns the resource id the star's drawable was created from, so tests can compare star
        // images by id.
        return shadowOf(((ImageView) dashboard.findViewById(starId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tilesOpenTheirScreensOrThePaywall() {
        dashboard.binding.navigation.performClick();
        Intent navigation = next();
        assertEquals(Navigation.class.getName(), navigation.getComponent().getClassName());
        // The navigation tile passes a title extra to the screen it opens.
        assertEquals("GPS Navigation", navigation.getStringExtra("gps"));

        // With the nearby flag on and no purchase, the tile opens the subscription screen for a
        // result, tagged with the action to replay and a true boolean extra.
        flag("setNearbyClick", true);
        dashboard.binding.nearby.performClick();
        Intent paywall = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Subscription.class.getName(), paywall.getComponent().getClassName());
        assertEquals("nearby", paywall.getStringExtra("premiumCounterAction"));
        assertTrue(paywall.getBooleanExtra("premiumCounterBoolean", false));

        // After a purchase, the same tile skips the paywall and opens the nearby screen directly.
        PremiumPrefs.getInstance(app).setPurchased(true);
        dashboard.binding.nearby.performClick();
        assertEquals("Nearby Places", next().getStringExtra("nearby"));
    }

    @Test
    public void locationScreensNeedNetworkAndPermissionButSavedDoesNot() {
        // With fine location denied, the share tile requests it with code 1000, and the shadow
        // records that request as a started permission intent.
        shadowOf(app).denyPermissions("android.permission.ACCESS_FINE_LOCATION");
        dashboard.binding.share.performClick();
        assertEquals(1000, shadowOf(dashboard).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());

        // A denied result only shows a toast. A granted result, with the permission now held,
        // opens the live sharing screen.
        dashboard.onRequestPermissionsResult(1000, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Required", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        dashboard.onRequestPermissionsResult(1000, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("com.torriza.gpsnavigation.shareLiveLocation.ShareLiveLocation", next().getComponent().getClassName());

        // The saved routes tile opens without any permission or network check.
        dashboard.binding.saved.performClick();
        assertEquals(SavedRoute.class.getName(), next().getComponent().getClassName());

        // While offline, the route tile starts nothing and shows a snackbar instead.
        TestDevice.offline();
        dashboard.binding.route.performClick();
        assertNull(next());
        assertEquals("No Internet", TestDevice.snackbar(dashboard));
    }

    @Test
    public void drawerOpensClosesAndSendsItsIntents() {
        dashboard.binding.customToolbar.backButton.performClick();
        // The drawer is shown and hidden by changing its visibility.
        assertEquals(View.VISIBLE, dashboard.binding.drawer.root.getVisibility());
        dashboard.binding.drawer.overlay.performClick();
        assertEquals(View.GONE, dashboard.binding.drawer.root.getVisibility());

        // Each drawer entry sends its own intent: a mail send aimed at one app package, a share
        // chooser, view intents for the policy page, developer page and store page, and the
        // subscription screen.
        dashboard.binding.drawer.feedback.performClick();
        Intent feedback = next();
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        assertEquals("com.google.android.gm", feedback.getPackage());
        dashboard.binding.drawer.share.performClick();
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        dashboard.binding.drawer.privacy.performClick();
        assertEquals("https://privacy.example/policy", next().getDataString());
        dashboard.binding.drawer.moreApps.performClick();
        assertTrue(next().getDataString().startsWith("https://play.google.com/store/apps/dev"));
        dashboard.binding.drawer.updates.performClick();
        assertTrue(next().getDataString().endsWith("id=" + app.getPackageName()));
        dashboard.binding.drawer.premium.performClick();
        assertEquals(Subscription.class.getName(), next().getComponent().getClassName());

        dashboard.binding.drawer.rateUs.performClick();
        // Opened from the drawer, the dialog's cancel button reads Cancel; opened through back
        // handling, it reads Exit.
        assertEquals(View.VISIBLE, dashboard.binding.rateUsDialog.root.getVisibility());
        assertEquals("Cancel", dashboard.binding.rateUsDialog.cancelButton.getText().toString());
    }

    @Test
    public void ratingSendsMailOrStoreAndBackOffersExit() {
        dashboard.binding.drawer.rateUs.performClick();
        // Submitting with no star chosen shows a toast and sends nothing.
        dashboard.binding.rateUsDialog.submitButton.performClick();
        assertEquals("Please rate us", ShadowToast.getTextOfLatestToast());

        // A rating of 3 sends a mail intent. Submitting then resets the rating to 0 and star 1 to
        // the filled image.
        dashboard.binding.rateUsDialog.star3.performClick();
        assertEquals(3, dashboard.ratingStars);
        assertEquals(R.drawable.ic_starunfilled, image(R.id.star3));
        assertEquals(R.drawable.ic_filled, image(R.id.star4));
        dashboard.binding.rateUsDialog.submitButton.performClick();
        assertEquals(Intent.ACTION_SEND, next().getAction());
        assertEquals(0, dashboard.ratingStars);
        assertEquals(R.drawable.ic_filled, image(R.id.star1));

        dashboard.binding.drawer.rateUs.performClick();
        dashboard.binding.rateUsDialog.star5.performClick();
        dashboard.binding.rateUsDialog.submitButton.performClick();
        // A five-star rating opens this package's store page instead of a mail.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), next().getDataString());

        dashboard.binding.drawer.rateUs.performClick();
        dashboard.binding.rateUsDialog.cancelButton.performClick();
        assertEquals(View.GONE, dashboard.binding.rateUsDialog.root.getVisibility());
        assertFalse(dashboard.isFinishing());

        // The first back press closes the open drawer and dialog. The second shows the rating
        // dialog in exit mode, and its button then finishes the activity.
        dashboard.binding.customToolbar.backButton.performClick();
        dashboard.onBackPressed();
        assertEquals(View.GONE, dashboard.binding.drawer.root.getVisibility());
        assertEquals(View.GONE, dashboard.binding.rateUsDialog.root.getVisibility());
        dashboard.onBackPressed();
        assertEquals(View.VISIBLE, dashboard.binding.rateUsDialog.root.getVisibility());
        assertEquals("Exit", dashboard.binding.rateUsDialog.cancelButton.getText().toString());
        dashboard.binding.rateUsDialog.cancelButton.performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void counterOpensPaywallAtLimitAndReplaysTheClickOnClose() {
        // With a limit of 2, the two menu clicks bring the counter to 2; overlay clicks are not
        // counted. The third menu click resets the counter to 0 and opens the paywall instead of
        // the drawer, and closing the paywall with the drawer action then opens the drawer.
        limit(2);
        dashboard.binding.customToolbar.backButton.performClick();
        dashboard.binding.drawer.overlay.performClick();
        dashboard.binding.customToolbar.backButton.performClick();
        assertEquals(2, PremiumState.counter);
        dashboard.binding.drawer.overlay.performClick();

        dashboard.binding.customToolbar.backButton.performClick();
        assertEquals(0, PremiumState.counter);
        assertEquals(View.GONE, dashboard.binding.drawer.root.getVisibility());
        closePaywall("dashboardMenuClick");
        assertEquals(View.VISIBLE, dashboard.binding.drawer.root.getVisibility());

        // Once purchased, a click at the limit neither opens the paywall nor changes the counter.
        PremiumState.counter = 2;
        PremiumPrefs.getInstance(app).setPurchased(true);
        dashboard.binding.drawer.rateUs.performClick();
        assertEquals(View.VISIBLE, dashboard.binding.rateUsDialog.root.getVisibility());
        assertEquals(2, PremiumState.counter);
    }
}
