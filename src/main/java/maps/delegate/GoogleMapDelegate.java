package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import javax.annotation.Nullable;

public interface GoogleMapDelegate extends IInterface {
    /**
     * Both camera listeners may be null, as the annotations allow.
     */
    void setOnCameraIdleListener(@Nullable v3.j_2 listener);

    /**
     * May return null when the reply flags that no position follows.
     */
    CameraPosition getCameraPosition() throws RemoteException;

    void clear();

    void setOnCameraMoveListener(@Nullable v3.i_2 listener);

    void setTrafficEnabled(boolean enabled);

    void setMapType(int type);

    void moveCamera(k3.b_2 iObjectWrapper);

    q3.h_2 addMarker(x3.a_2 markerOptionsParcel) throws RemoteException;
}
