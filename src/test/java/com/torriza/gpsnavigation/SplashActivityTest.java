/*
 * Checks how SplashActivity copies remote config into PremiumPrefs before it opens Dashboard.
 * startWith writes a JSON file that holds a control object and the premium price block, then
 * points the remoteconfig.file property at that file. It then builds the splash and idles the main
 * looper before reading which screen was started. Each test drops the PremiumPrefs singleton first
 * and clears the property afterwards, so no config leaks into the next test.
 */
package com.torriza.gpsnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.torriza.gpsnavigation.Dashboard.Dashboard;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.PremiumPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Each price field lands in its own pref, for example monthly in setMonthlyPrice, yearly in
     * setYearlyPrice and oneTimeSavings in setLifetimePriceOff.
     */
    private static final String PRICES = "{\"monthly\":\"$1\",\"yearly\":\"$2\",\"oneTime\":\"$3\","
            + "\"monthlySavings\":\"a\",\"yearlySavings\":\"b\",\"oneTimeSavings\":\"c\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshPrefs() {
        // Dropping the cached instance makes prefs() build a new one on this test's application.
        PremiumPrefs.instance = null;
    }

    @After
    public void noConfig() {
        System.clearProperty("remoteconfig.file");
    }

    private Intent startWith(String control) throws Exception {
        File config = folder.newFile();
        Files.write(config.toPath(), ("{\"driving_direction_control\":" + control
                + ",\"driving_direction_premium\":" + PRICES + "}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs posted main-thread work, so any screen start queued by the splash has happened
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    private SharedPreferences prefs() {
        return PremiumPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs;
    }

    @Test
    public void remoteConfigIsStoredAndDashboardOpens() throws Exception {
        // The first object of the control array maps to flags: navigation_click to
        // setNavigationClick, trafic_click to setTrafficClick, premium_counter to
        // setPremiumCounter.
        Intent next = startWith("{\"driving_direction_json\":[{\"navigation_click\":true,\"nearby_click\":false,"
                + "\"trafic_click\":true,\"route_click\":false,\"share_click\":true,\"past_click\":true,\"premium_counter\":4}]}");

        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getBoolean("setNavigationClick", false));
        assertFalse(prefs().getBoolean("setNearbyClick", true));
        assertTrue(prefs().getBoolean("setTrafficClick", false));
        assertTrue(prefs().getBoolean("setPastClick", false));
        assertEquals(4, prefs().getInt("setPremiumCounter", 0));
        assertEquals("$1", prefs().getString("setMonthlyPrice", null));
        assertEquals("c", prefs().getString("setLifetimePriceOff", null));
    }

    @Test
    public void brokenControlKeepsFlagsButStoresPrices() throws Exception {
        // A flag set before startup must survive a control array that has no entry, while the
        // price block is still stored.
        prefs().edit().putBoolean("setNavigationClick", true).apply();

        Intent next = startWith("{\"driving_direction_json\":[]}");

        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getBoolean("setNavigationClick", false));
        assertEquals("$2", prefs().getString("setYearlyPrice", null));
    }

    @Test
    public void withoutConfigNothingIsStoredAndDashboardStillOpens() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Without a config file nothing is written, so even the price keys are absent.
        assertFalse(prefs().contains("setMonthlyPrice"));
    }
}
