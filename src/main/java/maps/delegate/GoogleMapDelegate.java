package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;

import javax.annotation.Nullable;

public interface GoogleMapDelegate extends IInterface {
    /**
     * Both camera listeners may be null, as the annotations allow.
     */
    void setOnCameraIdleListener(@Nullable v3.CameraIdleListenerWrapper listener) throws RemoteException;

    /**
     * May return null when the reply flags that no position follows.
     */
    CameraPosition getCameraPosition() throws RemoteException;

    void clear() throws RemoteException;

    void setOnCameraMoveListener(@Nullable v3.CameraMoveListenerWrapper listener) throws RemoteException;

    void setTrafficEnabled(boolean enabled);

    void setMapType(int type);

    void moveCamera(IObjectWrapper iObjectWrapper);

    q3.h_2 addMarker(mapmodel.MarkerOptionsParcel markerOptionsParcel) throws RemoteException;
}
