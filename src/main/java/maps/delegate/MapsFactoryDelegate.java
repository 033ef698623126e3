package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Only the factory and query methods declare RemoteException; initialize and
 * initializeWithRenderer declare none.
 */
public interface MapsFactoryDelegate extends IInterface {
    void initialize(k3.d contextWrapper);

    void initializeWithRenderer(k3.d contextWrapper, int rendererType);

    MapFragmentDelegate newMapFragmentDelegate(k3.d contextWrapper) throws RemoteException;

    CameraUpdateFactoryDelegate newCameraUpdateFactoryDelegate() throws RemoteException;

    q3.e_2 getBitmapDescriptorFactoryDelegate() throws RemoteException;

    int getRendererType() throws RemoteException;
}
