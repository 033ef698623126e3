/*
 * Declares the map operations the app calls across the binder: camera listeners and position,
 * clearing, traffic and map type, camera moves and marker creation. getCameraPosition, clear,
 * addMarker and the two listener setters declare RemoteException; the others can be called without
 * handling it.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraIdleListenerWrapper;
import com.google.android.gms.maps.CameraMoveListenerWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

import javax.annotation.Nullable;

public interface GoogleMapDelegate extends IInterface {
    void setOnCameraIdleListener(@Nullable CameraIdleListenerWrapper listener) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    void clear() throws RemoteException;

    void setOnCameraMoveListener(@Nullable CameraMoveListenerWrapper listener) throws RemoteException;

    void setTrafficEnabled(boolean enabled);

    void setMapType(int type);

    void moveCamera(IObjectWrapper iObjectWrapper);

    IMarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException;
}
