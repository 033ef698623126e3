// Stand-in for the maps SDK's marker delegate proxy.
package com.google.android.gms.maps.model.internal;

import android.os.IBinder;

import com.google.android.gms.internal.maps.BaseProxy;

public final class MarkerDelegateProxy extends BaseProxy implements IMarkerDelegate {
    public MarkerDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 1);
    }
}
