package maps.delegate;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public final class MapFragmentDelegateProxy extends m3.a_2 implements MapFragmentDelegate {
    public MapFragmentDelegateProxy(IBinder iBinder) {
        // The descriptor must match the one the remote map fragment delegate checks.
        super(iBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 1);
    }

    @Override
    public final IObjectWrapper onCreateView(IObjectWrapper contextWrapper, IObjectWrapper contextWrapper1, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = i();
        // Order matters on the wire: both wrappers first, then the bundle.
        q3.b_2.b(obtainParcel, contextWrapper);
        q3.b_2.b(obtainParcel, contextWrapper1);
        q3.b_2.a(obtainParcel, bundle);
        Parcel transactWithReply = a(obtainParcel, 4);
        // Read the view wrapper before recycling the reply.
        IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(transactWithReply.readStrongBinder());
        transactWithReply.recycle();
        return iObjectWrapper;
    }

    @Override
    public final void getMapAsync(v3.f_2 onMapReadyCallback) {
        Parcel obtainParcel = i();
        q3.b_2.b(obtainParcel, onMapReadyCallback);
        k0(obtainParcel, 12);
    }

    @Override
    public final void onInflate(IObjectWrapper contextWrapper, GoogleMapOptions googleMapOptions, Bundle bundle) {
        Parcel obtainParcel = i();
        q3.b_2.b(obtainParcel, contextWrapper);
        // Written in sequence: context wrapper, then options, then bundle; the options may be
        // null.
        q3.b_2.a(obtainParcel, googleMapOptions);
        q3.b_2.a(obtainParcel, bundle);
        k0(obtainParcel, 2);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
        Parcel obtainParcel = i();
        q3.b_2.a(obtainParcel, bundle);
        Parcel transactWithReply = a(obtainParcel, 10);
        // A non-zero flag means saved state follows and is read into the caller's bundle in place;
        // a null bundle then throws NullPointerException.
        if (transactWithReply.readInt() != 0) {
            bundle.readFromParcel(transactWithReply);
        }
        transactWithReply.recycle();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Parcel obtainParcel = i();
        q3.b_2.a(obtainParcel, bundle);
        k0(obtainParcel, 3);
    }

    @Override
    public final void onResume() {
        // Each lifecycle call sends its own code with no arguments; the codes are not in lifecycle
        // order, so keep each paired with its method.
        k0(i(), 6);
    }

    @Override
    public final void onLowMemory() {
        k0(i(), 9);
    }

    @Override
    public final void onDestroyView() {
        k0(i(), 15);
    }

    @Override
    public final void onStart() {
        k0(i(), 5);
    }

    @Override
    public final void onStop() {
        k0(i(), 8);
    }

    @Override
    public final void onPause() {
        k0(i(), 7);
    }

    @Override
    public final void onDestroy() {
        k0(i(), 16);
    }

}
