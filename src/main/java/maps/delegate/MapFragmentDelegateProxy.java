/*
 * Client-side binder proxy for the map fragment. Each lifecycle method sends the interface token,
 * any arguments and a transaction code of its own; the plain lifecycle events carry no arguments
 * at all. onCreateView and onSaveInstanceState are the only calls here that read a reply, so only
 * they recycle one. getMapAsync hands over the callback as a binder, and the map arrives later
 * through OnMapReadyCallbackStub rather than as a return value.
 */
package maps.delegate;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallbackWrapper;

public final class MapFragmentDelegateProxy extends BaseProxy implements MapFragmentDelegate {
    public MapFragmentDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 1);
    }

    @Override
    public final IObjectWrapper onCreateView(IObjectWrapper contextWrapper, IObjectWrapper contextWrapper1, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        Codecs.writeStrongInterface(obtainParcel, contextWrapper);
        Codecs.writeStrongInterface(obtainParcel, contextWrapper1);
        Codecs.writeParcelable(obtainParcel, bundle);
        Parcel transactWithReply = transactAndReadException(obtainParcel, 4);
        IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return iObjectWrapper;
    }

    @Override
    public final void getMapAsync(OnMapReadyCallbackWrapper onMapReadyCallback) {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        // Nothing comes back here. The callback's binder is later called with transaction code 1,
        // which OnMapReadyCallbackStub turns into onMapReady.
        Codecs.writeStrongInterface(obtainParcel, onMapReadyCallback);
        transactAndReadExceptionReturnVoid(obtainParcel, 12);
    }

    @Override
    public final void onInflate(IObjectWrapper contextWrapper, GoogleMapOptions googleMapOptions, Bundle bundle) {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        Codecs.writeStrongInterface(obtainParcel, contextWrapper);
        // The interface allows null options. The activity wrapper, the options and the bundle are
        // written in that order.
        Codecs.writeParcelable(obtainParcel, googleMapOptions);
        Codecs.writeParcelable(obtainParcel, bundle);
        transactAndReadExceptionReturnVoid(obtainParcel, 2);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        Codecs.writeParcelable(obtainParcel, bundle);
        Parcel transactWithReply = transactAndReadException(obtainParcel, 10);
        // The reply carries a flag. When it is nonzero, the saved state follows and is read into
        // the caller's own bundle, so the result comes back through the argument and not as a
        // return value. When it is zero, the bundle is left as it was.
        if (transactWithReply.readInt() != 0) {
            bundle.readFromParcel(transactWithReply);
        }
        transactWithReply.recycle();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Parcel obtainParcel = obtainAndWriteInterfaceToken();
        Codecs.writeParcelable(obtainParcel, bundle);
        transactAndReadExceptionReturnVoid(obtainParcel, 3);
    }

    @Override
    public final void onResume() {
        transactAndReadExceptionReturnVoid(obtainAndWriteInterfaceToken(), 6);
    }

    @Override
    public final void onLowMemory() {
        transactAndReadExceptionReturnVoid(obtainAndWriteInterfaceToken(), 9);
    }

    @Override
    public final void onDestroyView() {
        transactAndReadExceptionReturnVoid(obtainAndWriteInterfaceToken(), 15);
    }

    @Override
    public final void onStart() {
        transactAndReadExceptionReturnVoid(obtainAndWriteInterfaceToken(), 5);
    }

    @Override
    public final void onStop() {
        transactAndReadExceptionReturnVoid(obtainAndWriteInterfaceToken(), 8);
    }

    @Override
    public final void onPause() {
        transactAndReadExceptionReturnVoid(obtainAndWriteInterfaceToken(), 7);
    }

    @Override
    public final void onDestroy() {
        transactAndReadExceptionReturnVoid(obtainAndWriteInterfaceToken(), 16);
    }

}
