// Stand-in for the maps SDK's marker delegate proxy.
package q3;

import android.os.IBinder;

public final class f_2 extends m3.a_2 implements h_2 {
    public f_2(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 1);
    }
}
