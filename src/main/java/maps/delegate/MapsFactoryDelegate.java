package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Only the factory and query methods declare RemoteException; initialize and
 * initializeWithRenderer declare none.
 */
public interface MapsFactoryDelegate extends IInterface {
    void initialize(IObjectWrapper contextWrapper);

    void initializeWithRenderer(IObjectWrapper contextWrapper, int rendererType);

    MapFragmentDelegate newMapFragmentDelegate(IObjectWrapper contextWrapper) throws RemoteException;

    CameraUpdateFactoryDelegate newCameraUpdateFactoryDelegate() throws RemoteException;

    q3.e_2 getBitmapDescriptorFactoryDelegate() throws RemoteException;

    int getRendererType() throws RemoteException;
}
