/*
 * Answers Geocoder's name and coordinate lookups in Robolectric tests by matching against the
 * three rows of PLACES. Each row holds feature name, address line, sub-locality, latitude and
 * longitude as strings. Both lookups build a fresh Address for each match and return an empty
 * list, not null, when nothing matches.
 */
package testsupport;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The geocoding service of the test host: answers every Geocoder from a small gazetteer, by name
 * or by the nearest place within about 5 km.
 */
@Implements(Geocoder.class)
public class GazetteerGeocoder {
    public static final String[][] PLACES = {
            {"Paris", "1 Rue de Rivoli, 75001 Paris, France", "Louvre", "48.8566", "2.3522"},
            {"Berlin", "Unter den Linden 1, 10117 Berlin, Germany", "Mitte", "52.5170", "13.3889"},
            {"Lahore", "Mall Road, Lahore, Pakistan", "Anarkali", "31.5580", "74.3507"},
    };

    /**
     * Column 3 is parsed as latitude and column 4 as longitude, so a row with a non-numeric
     * coordinate would throw NumberFormatException.
     */
    private static Address address(String[] place) {
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(place[0]);
        address.setAddressLine(0, place[1]);
        address.setSubLocality(place[2]);
        address.setLatitude(Double.parseDouble(place[3]));
        address.setLongitude(Double.parseDouble(place[4]));
        return address;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (String[] place : PLACES) {
            // Each axis must lie within 0.05 degrees: latitude 48.90 is 0.0434 from Paris and
            // matches, while 48.91 is 0.0534 away and does not. The three rows are far apart, so
            // at most one matches.
            if (Math.abs(Double.parseDouble(place[3]) - latitude) < 0.05 && Math.abs(Double.parseDouble(place[4]) - longitude) < 0.05) {
                found.add(address(place));
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (String[] place : PLACES) {
            // The name must equal a feature name after trimming, ignoring case. " berlin " matches
            // Berlin, "Berlin, Germany" does not, and a null name throws on trim().
            if (place[0].equalsIgnoreCase(name.trim())) {
                found.add(address(place));
            }
        }
        return found;
    }
}
