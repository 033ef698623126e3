// Stand-in for the maps SDK's marker delegate stub: the renderer's side of a marker.
package q3;

import android.os.Parcel;

import mapmodel.MarkerOptionsParcel;

public final class g_2 extends a_2 {
    public final MarkerOptionsParcel options;

    public g_2(MarkerOptionsParcel options) {
        super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        this.options = options;
    }

    @Override
    public boolean a(int code, Parcel data, Parcel reply) {
        return false;
    }
}
