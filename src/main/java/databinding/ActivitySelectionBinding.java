/*
 * Holds the place search screen's views, assigned once in the constructor: the nested toolbar
 * binding, the RecyclerView of places and the EditText for the typed place.
 */
package databinding;

import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The place search screen.
 */
public final class ActivitySelectionBinding {
    public final RelativeLayout root;
    public final CustomToolbarBinding customToolbar;
    public final RecyclerView recyclerViewPlaces;
    public final EditText tripPlaceTxt;

    public ActivitySelectionBinding(RelativeLayout root, CustomToolbarBinding customToolbar, RecyclerView recyclerViewPlaces, EditText tripPlaceTxt) {
        this.root = root;
        this.customToolbar = customToolbar;
        this.recyclerViewPlaces = recyclerViewPlaces;
        this.tripPlaceTxt = tripPlaceTxt;
    }
}
