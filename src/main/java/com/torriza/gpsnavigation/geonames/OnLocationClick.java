/*
 * Callback the adapter invokes with the tapped row's position and its LocationModel.
 */
package com.torriza.gpsnavigation.geonames;

public interface OnLocationClick {
    void onLocationClicked(int pos, LocationModel locationModel);

}
