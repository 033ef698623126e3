// Stand-in for the maps SDK's RuntimeRemoteException: a failed map call, rethrown unchecked.
package e1;

import android.os.RemoteException;

public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
