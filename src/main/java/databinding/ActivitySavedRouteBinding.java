/*
 * Holds the past routes screen's views as final fields assigned once in the constructor. The
 * toolbar and permission dialog are kept as their own nested bindings rather than raw views.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The past routes screen.
 */
public final class ActivitySavedRouteBinding {
    public final RelativeLayout root;
    public final CustomToolbarBinding customToolbar;
    /**
     * Only the RecyclerView reference is kept; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView historyRecycler;
    public final LinearLayout noRoutesFound;
    public final PermissionDialogBinding permissionDialog;

    public ActivitySavedRouteBinding(RelativeLayout root, CustomToolbarBinding customToolbar, RecyclerView historyRecycler, LinearLayout noRoutesFound, PermissionDialogBinding permissionDialog) {
        this.root = root;
        this.customToolbar = customToolbar;
        this.historyRecycler = historyRecycler;
        this.noRoutesFound = noRoutesFound;
        this.permissionDialog = permissionDialog;
    }
}
