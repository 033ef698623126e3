// Stand-in for the maps SDK's camera idle listener binder, holding the screen's idle listener.
package v3;

import maps.delegate.OnCameraIdleListenerStub;

public final class CameraIdleListenerWrapper extends OnCameraIdleListenerStub {
    public final ShareLiveLocationHolder.ShareLiveLocationCameraIdleHolder a;

    public CameraIdleListenerWrapper(ShareLiveLocationHolder.ShareLiveLocationCameraIdleHolder a) {
        this.a = a;
    }
}
