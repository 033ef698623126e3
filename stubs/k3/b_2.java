// Stand-in for the maps SDK's object wrapper interface, passed as a binder between client and
// renderer.
package k3;

import android.os.IBinder;
import android.os.Parcel;

public interface b_2 extends android.os.IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    abstract class a_2 extends q3.a_2 implements b_2 {
        public a_2() {
            super(DESCRIPTOR);
        }

        /** The wrapper behind binder; every wrapper here lives in this process. */
        public static b_2 m0(IBinder binder) {
            return binder == null ? null : (b_2) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public boolean a(int code, Parcel data, Parcel reply) {
            return false;
        }
    }
}
