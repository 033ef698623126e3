/*
 * Declares the entry point for the remote maps module. It covers initialization, with an optional
 * renderer type, and factories for fragment delegates, camera updates and bitmap descriptors. It
 * also has a query for the renderer in use.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate;

public interface MapsFactoryDelegate extends IInterface {
    void initialize(IObjectWrapper contextWrapper);

    void initializeWithRenderer(IObjectWrapper contextWrapper, int rendererType);

    MapFragmentDelegate newMapFragmentDelegate(IObjectWrapper contextWrapper) throws RemoteException;

    CameraUpdateFactoryDelegate newCameraUpdateFactoryDelegate() throws RemoteException;

    IBitmapDescriptorFactoryDelegate getBitmapDescriptorFactoryDelegate() throws RemoteException;

    int getRendererType() throws RemoteException;
}
