package livelocation;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.torriza.gpsnavigation.shareLiveLocation.ShareLiveLocation;

/**
 * Posted 500 ms after the camera settles: the address labels follow the place under the pin at
 * the map centre, the camera target.
 */
public final class ShareLiveLocationIdleRunnable implements Runnable {
    public final ShareLiveLocation outer;

    public ShareLiveLocationIdleRunnable(ShareLiveLocation outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            CameraPosition position = outer.map.delegate.getCameraPosition();
            if (position != null) {
                outer.binding.shareAddressText.setText(outer.getAddress(position.target.latitude, position.target.longitude));
                outer.binding.shareLocalText.setText(outer.getSubLocality2(position.target.latitude, position.target.longitude));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
