/*
 * Receives the map's camera-move event over binder. When the live location screen has a pending
 * check, it clears that flag and schedules ShareLiveLocationDelayedRunnable after 500 ms. Moves
 * with no pending check only log.
 */
package maps.delegate;

import android.os.Handler;
import android.os.Parcel;
import android.util.Log;

import com.torriza.gpsnavigation.shareLiveLocation.ShareLiveLocation;

import livelocation.ShareLiveLocationDelayedRunnable;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.CameraMoveListenerWrapper;

/**
 * Binder stub that reacts to camera moves; a pending check is consumed once and runs after a short delay.
 */
public abstract class OnCameraMoveListenerStub extends BaseStub {
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel parcel2) {
        if (code != 1) {
            return false;
        }
        ShareLiveLocation.ShareLiveLocationCameraMoveListener shareLiveLocationCameraMoveListener = (ShareLiveLocation.ShareLiveLocationCameraMoveListener) ((CameraMoveListenerWrapper) this).listener;
        try {
            Log.d("Adfoasduf", "onCameraMove: ");
            ShareLiveLocation locationInterface = shareLiveLocationCameraMoveListener.outer;
            if (locationInterface.pendingCheck) {
                // The flag is cleared before posting, so a burst of move events schedules at most
                // one task. It stays cleared even if creating the Handler fails.
                locationInterface.pendingCheck = false;
                try {
                    new Handler().postDelayed(new ShareLiveLocationDelayedRunnable(locationInterface), 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As with the idle stub, exceptions inside the try are only printed, and the reply still
        // reports success.
        parcel2.writeNoException();
        return true;
    }

    public OnCameraMoveListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
    }
}
