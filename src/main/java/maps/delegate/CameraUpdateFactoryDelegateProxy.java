/*
 * Client-side binder proxy for the camera update factory. newLatLngZoom writes the interface
 * token, the position and the zoom into a parcel, sends it as transaction 9, and turns the binder
 * in the reply into an IObjectWrapper.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactoryDelegateProxy extends BaseProxy implements CameraUpdateFactoryDelegate {
    public CameraUpdateFactoryDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 1);
    }

    @Override
    public final IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        Codecs.writeParcelable(obtainParcel, latLng);
        obtainParcel.writeFloat(zoom);
        Parcel transactWithReply = transactAndReadException(obtainParcel, 9);
        // The reply must be read before it is recycled. The wrapper is the type of value
        // GoogleMapDelegate.moveCamera takes.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return asInterface;
    }
}
