// Stand-in for the maps SDK's map-ready callback binder: hands the map to its OnMapReadyCallback.
package com.google.android.gms.maps;

import maps.delegate.OnMapReadyCallbackStub;

public final class OnMapReadyCallbackWrapper extends OnMapReadyCallbackStub {
    public final OnMapReadyCallback callback;

    public OnMapReadyCallbackWrapper(OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
