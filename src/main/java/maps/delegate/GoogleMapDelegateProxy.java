/*
 * Client-side binder proxy for the map object. Each call starts a parcel with
 * obtainAndWriteInterfaceToken, appends its arguments in a fixed order and sends the parcel with
 * its own transaction code. Calls that return data read the reply parcel and recycle it
 * themselves. Listener and camera arguments go over as strong binders, so the remote map can call
 * back into the listener stubs in this package. The order of arguments and the code numbers must
 * match the remote service's numbering exactly, or the remote side will misread the parcel.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.CameraIdleListenerWrapper;
import com.google.android.gms.maps.CameraMoveListenerWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.google.android.gms.maps.model.internal.MarkerDelegateProxy;

public final class GoogleMapDelegateProxy extends BaseProxy implements GoogleMapDelegate {

    public GoogleMapDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 1);
    }

    @Override
    public final CameraPosition getCameraPosition() throws RemoteException {
        Parcel reply = transactAndReadException(obtainAndWriteInterfaceToken(), 1);
        Parcelable.Creator<CameraPosition> creator = CameraPosition.CREATOR;
        // The reply starts with a presence flag. When it is 0, no position was sent and null is
        // returned; any other value means a CameraPosition follows, which its CREATOR then builds.
        CameraPosition cameraPosition = reply.readInt() == 0 ? null : (CameraPosition) creator.createFromParcel(reply);
        reply.recycle();
        return cameraPosition;
    }

    @Override
    public final void setMapType(int type) {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        obtainParcel.writeInt(type);
        transactAndReadExceptionReturnVoid(obtainParcel, 16);
    }

    @Override
    public final IMarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        Codecs.writeParcelable(obtainParcel, markerOptions);
        Parcel reply = transactAndReadException(obtainParcel, 11);
        // A null binder in the reply yields a null marker delegate rather than an exception.
        IBinder readStrongBinder = reply.readStrongBinder();
        IMarkerDelegate markerDelegate;
        if (readStrongBinder == null) {
            markerDelegate = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
            // An in-process marker delegate is reused; only a remote binder gets wrapped in
            // MarkerDelegateProxy.
            if (queryLocalInterface instanceof IMarkerDelegate) {
                markerDelegate = (IMarkerDelegate) queryLocalInterface;
            } else {
                markerDelegate = new MarkerDelegateProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return markerDelegate;
    }

    @Override
    public final void setOnCameraMoveListener(CameraMoveListenerWrapper listener) {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        // The wrapper goes over as a binder, so camera moves come back in through
        // OnCameraMoveListenerStub.dispatchTransaction.
        Codecs.writeStrongInterface(obtainParcel, listener);
        transactAndReadExceptionReturnVoid(obtainParcel, 97);
    }

    @Override
    public final void setOnCameraIdleListener(CameraIdleListenerWrapper listener) {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        // As with the move listener, idle events return through OnCameraIdleListenerStub.
        Codecs.writeStrongInterface(obtainParcel, listener);
        transactAndReadExceptionReturnVoid(obtainParcel, 99);
    }

    @Override
    public final void clear() {
        transactAndReadExceptionReturnVoid(obtainAndWriteInterfaceToken(), 14);
    }

    @Override
    public final void setTrafficEnabled(boolean state) {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        // The boolean is sent as an int: 1 for true and 0 for false.
        obtainParcel.writeInt(state ? 1 : 0);
        transactAndReadExceptionReturnVoid(obtainParcel, 18);
    }

    @Override
    public final void moveCamera(IObjectWrapper iObjectWrapper) {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        // The camera update is the opaque wrapper produced by
        // CameraUpdateFactoryDelegate.newLatLngZoom, sent back unchanged as a binder.
        Codecs.writeStrongInterface(obtainParcel, iObjectWrapper);
        transactAndReadExceptionReturnVoid(obtainParcel, 4);
    }

}
