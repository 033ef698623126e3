/*
 * Immutable value object: the four strings are set once in the constructor and only read through
 * the getters.
 */
package com.torriza.gpsnavigation.geonames;

/**
 * One GeoNames search result: place name, country, latitude and longitude as text.
 */
public final class LocationModel {
    private final String pName;
    private final String pDesc;
    /**
     * Coordinates stay as the text given; nothing here parses or range-checks them, so callers
     * must convert.
     */
    private final String pLat;
    private final String pLong;

    public LocationModel(String pName, String pDesc, String pLat, String pLong) {
        this.pName = pName;
        this.pDesc = pDesc;
        this.pLat = pLat;
        this.pLong = pLong;
    }

    public final String getPName() {
        return pName;
    }

    public final String getPDesc() {
        return pDesc;
    }

    public final String getPLat() {
        return pLat;
    }

    public final String getPLong() {
        return pLong;
    }
}
