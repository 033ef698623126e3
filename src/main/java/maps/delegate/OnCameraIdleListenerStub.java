/*
 * Receives the map's camera-idle event over binder and, after a 500 ms delay, runs one of two
 * tasks on the live location screen. ShareLiveLocationDelayedRunnable runs while the screen is
 * locating; ShareLiveLocationIdleRunnable runs otherwise. Dispatch casts the stub to
 * CameraIdleListenerWrapper, so it works only for instances of that type.
 */
package maps.delegate;

import android.os.Handler;
import android.os.Parcel;
import android.util.Log;

import com.torriza.gpsnavigation.shareLiveLocation.ShareLiveLocation;

import livelocation.ShareLiveLocationDelayedRunnable;
import livelocation.ShareLiveLocationIdleRunnable;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.CameraIdleListenerWrapper;

/**
 * Binder stub that reacts to the camera becoming idle by scheduling a delayed task on the live location screen.
 */
public abstract class OnCameraIdleListenerStub extends BaseStub {
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel parcel2) {
        // Only transaction code 1 is handled; any other code returns false without reading the
        // parcel.
        if (code != 1) {
            return false;
        }
        // The wrapper holds the live location screen's own idle listener, which carries the
        // screen as outer.
        ShareLiveLocation.ShareLiveLocationCameraIdleListener shareLiveLocationCameraIdleListener = (ShareLiveLocation.ShareLiveLocationCameraIdleListener) ((CameraIdleListenerWrapper) this).listener;
        try {
            ShareLiveLocation locationInterface = shareLiveLocationCameraIdleListener.outer;
            if (locationInterface.locating) {
                Log.d("Adfoasduf", "mapStatus: ");
                try {
                    // new Handler() binds to the calling thread's Looper and throws when that
                    // thread has none. The catch only prints that error, so the task never runs.
                    new Handler().postDelayed(new ShareLiveLocationDelayedRunnable(locationInterface), 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("Adfoasduf", "onCameraIdle: ");
                try {
                    new Handler().postDelayed(new ShareLiveLocationIdleRunnable(locationInterface), 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failures inside the try are only printed, so the map still receives a normal reply.
        parcel2.writeNoException();
        return true;
    }

    public OnCameraIdleListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
    }
}
