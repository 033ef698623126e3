// Stand-in for the maps SDK's OnMapReadyCallback.
package v3;

public interface OnMapReadyCallback {
    void onMapReady(ShareLiveLocationHolder map);
}
