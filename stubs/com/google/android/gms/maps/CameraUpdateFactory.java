// Stand-in for the maps SDK's CameraUpdateFactory: camera updates are made by the stand-in renderer.
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import maprenderer.MapRenderer;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
        try {
            return MapRenderer.cameraUpdateFactory().newLatLngZoom(latLng, zoom);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
