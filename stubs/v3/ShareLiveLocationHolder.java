// Stand-in for the maps SDK's GoogleMap: the map a screen gets in onMapReady, calling its delegate.
package v3;

import maps.delegate.GoogleMapDelegate;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ShareLiveLocationHolder {
    public final GoogleMapDelegate delegate;

    public ShareLiveLocationHolder(GoogleMapDelegate delegate) {
        this.delegate = delegate;
    }

    public final void setMapType(int type) {
        delegate.setMapType(type);
    }

    /** Takes the update made by CameraUpdateFactory. */
    public final void moveCamera(IObjectWrapper update) {
        delegate.moveCamera(update);
    }

    public final void setTrafficEnabled(boolean enabled) {
        delegate.setTrafficEnabled(enabled);
    }

    /** The camera idle listener type (its work is done by the listener binder). */
    public interface ShareLiveLocationCameraIdleHolder {
    }

    /** The camera move listener type (its work is done by the listener binder). */
    public interface ShareLiveLocationCameraMoveHolder {
    }
}
