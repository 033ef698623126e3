// Stand-in for the maps SDK's marker delegate stub: the renderer's side of a marker.
package com.google.android.gms.maps.model.internal;

import android.os.Parcel;

import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.maps.model.MarkerOptions;

public final class MarkerDelegateStub extends BaseStub {
    public final MarkerOptions options;

    public MarkerDelegateStub(MarkerOptions options) {
        super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        this.options = options;
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }
}
