/*
 * Declares the map fragment's lifecycle calls, which are forwarded to the remote map. They cover
 * inflation, creation, view setup, start, resume, pause, stop, low memory and destruction. The
 * interface also has state saving and getMapAsync, which delivers the map later through a
 * callback.
 */
package maps.delegate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallbackWrapper;

import javax.annotation.Nullable;

public interface MapFragmentDelegate extends IInterface {
    IObjectWrapper onCreateView(IObjectWrapper layoutInflaterWrapper, IObjectWrapper viewGroupWrapper, Bundle bundle) throws RemoteException;

    void onDestroy();

    void onInflate(IObjectWrapper activityWrapper, @Nullable GoogleMapOptions googleMapOptions, Bundle bundle);

    void onCreate(Bundle bundle);

    void onResume();

    void getMapAsync(OnMapReadyCallbackWrapper onMapReadyCallback);

    void onLowMemory();

    void onDestroyView();

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    void onStart();

    void onStop();

    void onPause();
}
