// Stand-in for the maps SDK's camera move listener binder, holding the screen's move listener.
package v3;

import maps.delegate.OnCameraMoveListenerStub;

public final class CameraMoveListenerWrapper extends OnCameraMoveListenerStub {
    public final ShareLiveLocationHolder.ShareLiveLocationCameraMoveHolder a;

    public CameraMoveListenerWrapper(ShareLiveLocationHolder.ShareLiveLocationCameraMoveHolder a) {
        this.a = a;
    }
}
