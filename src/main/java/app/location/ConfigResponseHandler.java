/*
 * Handles the completion of a remote config fetch started elsewhere. On success it activates the
 * fetched values, reads two string parameters that each hold JSON, and writes their fields into
 * the PremiumPrefs SharedPreferences. One parameter supplies six feature-click booleans and a
 * premium counter, and the other supplies six price and savings strings. The two JSON blocks are
 * parsed in separate try blocks, so a malformed value in one does not stop the other from being
 * stored.
 */
package app.location;

import com.torriza.gpsnavigation.SplashActivity;

import app.billing.PremiumPrefs;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Copies remote feature flags and price strings into PremiumPrefs once the config fetch
 * completes.
 */
public final class ConfigResponseHandler implements OnCompleteListener {

    public final FirebaseRemoteConfig remoteConfig;
    public final SplashActivity activity;

    public ConfigResponseHandler(SplashActivity activity, FirebaseRemoteConfig firebaseRemoteConfig) {
        remoteConfig = firebaseRemoteConfig;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        SplashActivity activity = this.activity;
        FirebaseRemoteConfig remoteConfig = this.remoteConfig;
        // When task.isSuccessful() is false nothing is written, so earlier stored values stay.
        if (task.isSuccessful()) {
            // Activation comes first so the getString calls below read the freshly fetched values
            // rather than the previously active ones.
            remoteConfig.activate();
            String navigationkey = remoteConfig.getString("driving_direction_control");
            String premiumkey = remoteConfig.getString("driving_direction_premium");
            try {
                // Only the first element of the array is read, and a missing key, a non-array
                // value or an empty array throws and skips all seven writes.
                JSONArray jsonArray = new JSONObject(navigationkey).getJSONArray("driving_direction_json");
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // Each key is written with its own edit and apply. If a later getBoolean or getInt
                // throws, the keys already written keep their new values and the rest keep their
                // old ones.
                PremiumPrefs.getInstance(activity).prefs.edit().putBoolean("setNavigationClick", jsonObject.getBoolean("navigation_click")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putBoolean("setNearbyClick", jsonObject.getBoolean("nearby_click")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putBoolean("setTrafficClick", jsonObject.getBoolean("trafic_click")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putBoolean("setRouteClick", jsonObject.getBoolean("route_click")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putBoolean("setShareClick", jsonObject.getBoolean("share_click")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putBoolean("setPastClick", jsonObject.getBoolean("past_click")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putInt("setPremiumCounter", jsonObject.getInt("premium_counter")).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Unlike the first block, this one expects a flat JSON object whose keys map one
                // to one onto the six price preferences.
                JSONObject json = new JSONObject(premiumkey);
                PremiumPrefs.getInstance(activity).prefs.edit().putString("setMonthlyPrice", json.getString("monthly")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putString("setYearlyPrice", json.getString("yearly")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putString("setLifeTimePrice", json.getString("oneTime")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putString("setMonthlyPriceOff", json.getString("monthlySavings")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putString("setYearlyPriceOff", json.getString("yearlySavings")).apply();
                PremiumPrefs.getInstance(activity).prefs.edit().putString("setLifetimePriceOff", json.getString("oneTimeSavings")).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
