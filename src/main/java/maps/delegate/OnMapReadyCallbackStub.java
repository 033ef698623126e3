/*
 * Receives the ready map over binder and wraps its delegate in a GoogleMap. It then hands the map
 * to the callback held by the OnMapReadyCallbackWrapper that this stub is cast to. Only
 * transaction code 1 is handled.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallbackWrapper;

/**
 * Binder stub that hands the received map delegate to its ready callback.
 */
public abstract class OnMapReadyCallbackStub extends BaseStub {
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }

        IBinder readStrongBinder = data.readStrongBinder();
        GoogleMapDelegate googleMapDelegate;
        // A null binder still produces a GoogleMap, built around a null delegate.
        if (readStrongBinder == null) {
            googleMapDelegate = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            // A delegate in this process is used directly. A remote one is wrapped in
            // GoogleMapDelegateProxy, so later map calls go through binder.
            if (queryLocalInterface instanceof GoogleMapDelegate) {
                googleMapDelegate = (GoogleMapDelegate) queryLocalInterface;
            } else {
                googleMapDelegate = new GoogleMapDelegateProxy(readStrongBinder);
            }
        }
        GoogleMap googleMap = new GoogleMap(googleMapDelegate);
        ((OnMapReadyCallbackWrapper) this).callback.onMapReady(googleMap);
        reply.writeNoException();
        return true;
    }

    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }
}
