// Stand-in for the maps SDK's MarkerOptions: where a marker stands and its title.
package mapmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerOptionsParcel implements Parcelable {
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

    public static final Creator<MarkerOptionsParcel> CREATOR = new Creator<MarkerOptionsParcel>() {
        @Override
        public MarkerOptionsParcel createFromParcel(Parcel source) {
            MarkerOptionsParcel options = new MarkerOptionsParcel();
            options.position = LatLng.CREATOR.createFromParcel(source);
            options.title = source.readString();
            return options;
        }

        @Override
        public MarkerOptionsParcel[] newArray(int size) {
            return new MarkerOptionsParcel[size];
        }
    };
}
