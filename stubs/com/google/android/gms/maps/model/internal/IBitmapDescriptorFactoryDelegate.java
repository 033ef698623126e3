// Stand-in for the maps SDK's bitmap descriptor factory delegate interface.
package com.google.android.gms.maps.model.internal;

import android.os.IInterface;

public interface IBitmapDescriptorFactoryDelegate extends IInterface {
}
