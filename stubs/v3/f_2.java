// Stand-in for the maps SDK's map-ready callback binder: hands the map to its OnMapReadyCallback.
package v3;

import maps.delegate.OnMapReadyCallbackStub;

public final class f_2 extends OnMapReadyCallbackStub {
    public final OnMapReadyCallback a;

    public f_2(OnMapReadyCallback a) {
        this.a = a;
    }
}
