// Stand-in for the maps SDK's camera idle listener binder, holding the screen's idle listener.
package com.google.android.gms.maps;

import maps.delegate.OnCameraIdleListenerStub;

public final class CameraIdleListenerWrapper extends OnCameraIdleListenerStub {
    public final GoogleMap.OnCameraIdleListener listener;

    public CameraIdleListenerWrapper(GoogleMap.OnCameraIdleListener listener) {
        this.listener = listener;
    }
}
