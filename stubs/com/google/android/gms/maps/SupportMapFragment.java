// Stand-in for the maps SDK's SupportMapFragment: its lifecycle and getMapAsync go to a map
// fragment delegate of the stand-in renderer.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import maprenderer.MapRenderer;
import maps.delegate.MapFragmentDelegate;

import com.google.android.gms.dynamic.ObjectWrapper;

public class SupportMapFragment extends Fragment {
    private MapFragmentDelegate delegate;

    private MapFragmentDelegate delegate() {
        if (delegate == null) {
            delegate = MapRenderer.newMapFragmentDelegate();
        }
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return (View) ObjectWrapper.unwrap(delegate().onCreateView(ObjectWrapper.wrap(inflater), ObjectWrapper.wrap(container), savedInstanceState));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate().onResume();
    }

    @Override
    public void onPause() {
        delegate().onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        delegate().onDestroy();
        super.onDestroy();
    }

    /**
     * Unlike the maps SDK, which throws IllegalStateException when getMapAsync is called off the
     * main thread, this stub accepts a call from any thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        delegate().getMapAsync(new OnMapReadyCallbackWrapper(callback));
    }
}
