package model;

/**
 * A place type of the nearby list: its icon and the label searched for on the map.
 */
public final class PlaceItem {
    public final int icon;
    public final String label;

    public PlaceItem(int icon, String label) {
        this.icon = icon;
        this.label = label;
    }
}
