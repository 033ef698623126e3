/*
 * Reads the action string the paywall returns and hands it to the onPremiumClosed method of the
 * screen that launched it. The screen is chosen by kind and, in the default case, by the target's
 * runtime type.
 */
package billing;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.torriza.gpsnavigation.nearbyPlaces.NearbyPlaces;
import com.torriza.gpsnavigation.savedRoute.SavedRoute;
import com.torriza.gpsnavigation.shareLiveLocation.ShareLiveLocation;
import com.torriza.gpsnavigation.trafficStatus.TrafficStatus;

/**
 * The paywall result of the nearby (3), traffic (4), past routes and live location (5) screens:
 * the action that the subscription screen echoes under "premiumCounterActionBack" is replayed.
 */
public final class PremiumResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public PremiumResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A result with no Intent, or an Intent without the extra, gives null, and nothing is
        // replayed.
        String action = data == null ? null : data.getStringExtra("premiumCounterActionBack");
        if (action == null) {
            return;
        }
        switch (kind) {
            case 3:
                ((NearbyPlaces) target).onPremiumClosed(action);
                break;
            case 4:
                ((TrafficStatus) target).onPremiumClosed(action);
                break;
            // Any kind other than 3 or 4 lands here; a SavedRoute target is handled as such, and
            // every other target is cast to ShareLiveLocation.
            default:
                if (target instanceof SavedRoute) {
                    ((SavedRoute) target).onPremiumClosed(action);
                } else {
                    ((ShareLiveLocation) target).onPremiumClosed(action);
                }
                break;
        }
    }
}
