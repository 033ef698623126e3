package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapDelegateProxy extends m3.a_2 implements GoogleMapDelegate {

    public GoogleMapDelegateProxy(IBinder iBinder) {
        // The descriptor must match the one the remote GoogleMapDelegate checks.
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 1);
    }

    @Override
    public final CameraPosition getCameraPosition() throws RemoteException {
        Parcel reply = a(i(), 1);
        Parcelable.Creator<CameraPosition> creator = CameraPosition.CREATOR;
        // A zero int means no position follows; any other value means a CameraPosition is
        // parcelled next.
        CameraPosition cameraPosition = reply.readInt() == 0 ? null : (CameraPosition) creator.createFromParcel(reply);
        // Recycle only after the position is fully read from the reply.
        reply.recycle();
        return cameraPosition;
    }

    @Override
    public final void setMapType(int type) {
        Parcel obtainParcel = i();
        obtainParcel.writeInt(type);
        k0(obtainParcel, 16);
    }

    @Override
    public final q3.h_2 addMarker(mapmodel.MarkerOptionsParcel markerOptionsParcel) throws RemoteException {
        Parcel obtainParcel = i();
        q3.b_2.a(obtainParcel, markerOptionsParcel);
        Parcel reply = a(obtainParcel, 11);
        IBinder readStrongBinder = reply.readStrongBinder();
        q3.h_2 markerDelegate;
        // A null binder in the reply is returned as a null marker delegate.
        if (readStrongBinder == null) {
            markerDelegate = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
            // An in-process marker delegate is reused; only a remote binder gets wrapped in
            // q3.f_2.
            if (queryLocalInterface instanceof q3.h_2) {
                markerDelegate = (q3.h_2) queryLocalInterface;
            } else {
                markerDelegate = new q3.f_2(readStrongBinder);
            }
        }
        reply.recycle();
        return markerDelegate;
    }

    @Override
    public final void setOnCameraMoveListener(v3.CameraMoveListenerWrapper listener) {
        Parcel obtainParcel = i();
        q3.b_2.b(obtainParcel, listener);
        k0(obtainParcel, 97);
    }

    @Override
    public final void setOnCameraIdleListener(v3.CameraIdleListenerWrapper listener) {
        Parcel obtainParcel = i();
        q3.b_2.b(obtainParcel, listener);
        k0(obtainParcel, 99);
    }

    @Override
    public final void clear() {
        k0(i(), 14);
    }

    @Override
    public final void setTrafficEnabled(boolean state) {
        Parcel obtainParcel = i();
        // The boolean is sent as an int: 1 for true, 0 for false.
        obtainParcel.writeInt(state ? 1 : 0);
        k0(obtainParcel, 18);
    }

    @Override
    public final void moveCamera(IObjectWrapper iObjectWrapper) {
        Parcel obtainParcel = i();
        // Expects the wrapper returned by CameraUpdateFactoryDelegate.newLatLngZoom.
        q3.b_2.b(obtainParcel, iObjectWrapper);
        k0(obtainParcel, 4);
    }

}
