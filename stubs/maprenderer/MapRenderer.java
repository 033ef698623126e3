// Stand-in for the maps renderer that Google Play services runs (not available here): binders that
// answer the maps client's transaction codes and keep what a map would show: type, traffic,
// camera, markers and the camera listeners, which hear of every camera move.
package maprenderer;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.internal.MarkerDelegateStub;
import maps.delegate.CameraUpdateFactoryDelegate;
import maps.delegate.CameraUpdateFactoryDelegateProxy;
import maps.delegate.MapFragmentDelegate;
import maps.delegate.MapFragmentDelegateProxy;

public final class MapRenderer {
    /** Every map made so far, the newest last. */
    public static final List<MapState> maps = new ArrayList<>();

    private MapRenderer() {
    }

    public static MapFragmentDelegate newMapFragmentDelegate() {
        return new MapFragmentDelegateProxy(new FragmentBinder());
    }

    public static CameraUpdateFactoryDelegate cameraUpdateFactory() {
        return new CameraUpdateFactoryDelegateProxy(new CameraUpdateFactoryBinder());
    }

    /** The map behind a GoogleMapDelegate proxy's binder. */
    public static MapState stateOf(IBinder binder) {
        return (MapState) binder;
    }

    static final class FragmentBinder extends BaseStub {
        final MapState map = new MapState();

        FragmentBinder() {
            super("com.google.android.gms.maps.internal.IMapFragmentDelegate");
            synchronized (maps) {
                maps.add(map);
            }
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
            switch (code) {
                case 3: // onCreate
                    Codecs.createParcelable(data, Bundle.CREATOR);
                    break;
                case 4: { // onCreateView: the map's surface
                    LayoutInflater inflater = (LayoutInflater) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    FrameLayout surface = new FrameLayout(inflater.getContext());
                    // The map view is a plain tinted FrameLayout; unlike the real renderer, no
                    // tiles, gestures or map controls are drawn.
                    surface.setBackgroundColor(0xFFDDE8D0);
                    reply.writeNoException();
                    reply.writeStrongBinder(ObjectWrapper.wrap(surface).asBinder());
                    return true;
                }
                case 12: { // getMapAsync: the map is handed over once the caller's onCreate is done
                    IBinder callback = data.readStrongBinder();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Parcel call = Parcel.obtain();
                        Parcel answer = Parcel.obtain();
                        try {
                            call.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapReadyCallback");
                            call.writeStrongBinder(map);
                            callback.transact(1, call, answer, 0);
                        } catch (RemoteException e) {
                            throw new IllegalStateException(e);
                        } finally {
                            call.recycle();
                            answer.recycle();
                        }
                    });
                    break;
                }
                // These lifecycle calls change nothing here, whereas the real renderer pauses,
                // resumes and releases its map view on them.
                case 6: case 7: case 16: // onResume, onPause, onDestroy
                    break;
                default:
                    return false;
            }
            reply.writeNoException();
            return true;
        }
    }

    /** One map, answering the GoogleMapDelegate codes. */
    public static final class MapState extends BaseStub {
        public int mapType = 1;
        public boolean trafficEnabled;
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
        public final List<MarkerOptions> markers = new ArrayList<>();
        public IBinder idleListener;
        public IBinder moveListener;

        MapState() {
            super("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
            switch (code) {
                case 1: // getCameraPosition
                    reply.writeNoException();
                    Codecs.writeParcelable(reply, camera);
                    return true;
                case 4: // moveCamera
                    camera = (CameraPosition) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    notifyListener(moveListener, "com.google.android.gms.maps.internal.IOnCameraMoveListener");
                    notifyListener(idleListener, "com.google.android.gms.maps.internal.IOnCameraIdleListener");
                    break;
                case 11: { // addMarker
                    MarkerOptions options = Codecs.createParcelable(data, MarkerOptions.CREATOR);
                    markers.add(options);
                    reply.writeNoException();
                    // The marker delegate handed back answers no transaction code, while the SDK's
                    // marker responds to remove, setPosition and the other Marker calls; removing
                    // a marker never drops it from markers.
                    reply.writeStrongBinder(new MarkerDelegateStub(options));
                    return true;
                }
                case 14: // clear
                    markers.clear();
                    break;
                case 16: // setMapType
                    mapType = data.readInt();
                    break;
                case 18: // setTrafficEnabled
                    trafficEnabled = data.readInt() != 0;
                    break;
                case 97: // setOnCameraMoveListener
                    moveListener = data.readStrongBinder();
                    break;
                case 99: // setOnCameraIdleListener
                    idleListener = data.readStrongBinder();
                    break;
                default:
                    return false;
            }
            reply.writeNoException();
            return true;
        }

        private static void notifyListener(IBinder listener, String descriptor) throws RemoteException {
            if (listener == null) {
                return;
            }
            Parcel call = Parcel.obtain();
            Parcel answer = Parcel.obtain();
            try {
                call.writeInterfaceToken(descriptor);
                listener.transact(1, call, answer, 0);
            } finally {
                call.recycle();
                answer.recycle();
            }
        }
    }

    static final class CameraUpdateFactoryBinder extends BaseStub {
        CameraUpdateFactoryBinder() {
            super("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
            // Only newLatLngZoom is answered; newLatLng, zoomTo, newCameraPosition and the SDK's
            // other camera updates are not.
            if (code != 9) { // newLatLngZoom
                return false;
            }
            LatLng target = Codecs.createParcelable(data, LatLng.CREATOR);
            float zoom = data.readFloat();
            reply.writeNoException();
            reply.writeStrongBinder(ObjectWrapper.wrap(new CameraPosition(target, zoom)).asBinder());
            return true;
        }
    }
}
