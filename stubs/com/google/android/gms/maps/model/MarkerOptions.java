// Stand-in for the maps SDK's MarkerOptions: where a marker stands and its title.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * Unlike the SDK class, fields are public and set directly, with no builder methods, snippet or
 * icon.
 */
public final class MarkerOptions implements Parcelable {
    public LatLng position;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        position.writeToParcel(dest, flags);
        dest.writeString(title);
    }

    public static final Creator<MarkerOptions> CREATOR = new Creator<MarkerOptions>() {
        @Override
        public MarkerOptions createFromParcel(Parcel source) {
            MarkerOptions options = new MarkerOptions();
            options.position = LatLng.CREATOR.createFromParcel(source);
            options.title = source.readString();
            return options;
        }

        @Override
        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };
}
