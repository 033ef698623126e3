/*
 * Stores premium purchase flags and a premium counter in one private SharedPreferences file named
 * after the app's name string. The store is shared through a lazily created single instance.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.torriza.gpsnavigation.streetview.onlinemaps.R;

public final class PremiumPrefs {

    public SharedPreferences prefs;
    public static PremiumPrefs instance;

    /**
     * With a null context prefs stays null.
     */
    public PremiumPrefs(Context context) {
        if (context != null)
            prefs = context.getSharedPreferences(
                    context.getString(R.string.app_name),
                    Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context creates the instance; contexts passed on later calls are ignored.
     */
    public static PremiumPrefs getInstance(Context context) {
        if (instance == null)
            instance = new PremiumPrefs(context);
        return instance;
    }

    public final boolean isPurchased() {
        return prefs.getBoolean("setPurchased", false);
    }

    public final int getPremiumCounter() {
        return prefs.getInt("setPremiumCounter", 0);
    }

    public final void setPurchased(boolean b) {
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        prefs.edit().putBoolean("setPurchased", b).apply();
    }

    public final void setMonthlyOrYearlyPurchased(boolean b) {
        prefs.edit().putBoolean("setMonthlyOrYearlyPurchased", b).apply();
    }

    public final void setLifeTimePurchase(boolean b) {
        prefs.edit().putBoolean("setLifeTimePurchase", b).apply();
    }

}
