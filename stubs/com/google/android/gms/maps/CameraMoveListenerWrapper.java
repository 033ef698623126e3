// Stand-in for the maps SDK's camera move listener binder, holding the screen's move listener.
package com.google.android.gms.maps;

import maps.delegate.OnCameraMoveListenerStub;

public final class CameraMoveListenerWrapper extends OnCameraMoveListenerStub {
    public final GoogleMap.OnCameraMoveListener listener;

    public CameraMoveListenerWrapper(GoogleMap.OnCameraMoveListener listener) {
        this.listener = listener;
    }
}
