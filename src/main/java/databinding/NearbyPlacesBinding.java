/*
 * Holds the nearby places screen's views, set once in the constructor: a progress bar, the places
 * RecyclerView, and nested bindings for the toolbar, the permission dialog and the rate-us dialog.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The nearby places screen.
 */
public final class NearbyPlacesBinding {
    public final RelativeLayout root;
    public final CustomToolbarBinding customToolbar;
    /**
     * Only the reference is kept; nothing here changes the bar's visibility.
     */
    public final ProgressBar loadingBar;
    public final RecyclerView nearbyPlacesRecycler;
    public final PermissionDialogBinding permissionDialog;
    public final RateUsDialogBinding rateUsDialog;

    public NearbyPlacesBinding(RelativeLayout root, CustomToolbarBinding customToolbar, ProgressBar loadingBar, RecyclerView nearbyPlacesRecycler, PermissionDialogBinding permissionDialog, RateUsDialogBinding rateUsDialog) {
        this.root = root;
        this.customToolbar = customToolbar;
        this.loadingBar = loadingBar;
        this.nearbyPlacesRecycler = nearbyPlacesRecycler;
        this.permissionDialog = permissionDialog;
        this.rateUsDialog = rateUsDialog;
    }
}
