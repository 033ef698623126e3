// Stand-in for the maps SDK's GoogleMap: the map a screen gets in onMapReady, calling its delegate.
package com.google.android.gms.maps;

import maps.delegate.GoogleMapDelegate;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class GoogleMap {
    public final GoogleMapDelegate delegate;

    public GoogleMap(GoogleMapDelegate delegate) {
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
    public interface OnCameraIdleListener {
    }

    /** The camera move listener type (its work is done by the listener binder). */
    public interface OnCameraMoveListener {
    }
}
