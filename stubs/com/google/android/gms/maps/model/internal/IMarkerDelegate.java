// Stand-in for the maps SDK's marker delegate interface.
package com.google.android.gms.maps.model.internal;

import android.os.IInterface;

public interface IMarkerDelegate extends IInterface {
}
