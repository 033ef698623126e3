package model;

import java.util.ArrayList;

/**
 * A heading of the nearby list with the place types under it.
 */
public final class PlaceCategory {
    public final String name;
    public final ArrayList<PlaceItem> items;

    public PlaceCategory(String name, ArrayList<PlaceItem> items) {
        this.name = name;
        this.items = items;
    }
}
