/*
 * Holds the views of the route finder layout in final fields set once by the constructor, so
 * screen code reaches each view directly instead of searching for it. The two nested bindings give
 * access to the included toolbar and permission dialog.
 */
package databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The route finder screen.
 */
public final class RouteFinderBinding {
    public final RelativeLayout root;
    public final CustomToolbarBinding customToolbar;
    public final PermissionDialogBinding permissionDialog;
    public final TextView searchEndRoute;
    public final TextView searchStartRoute;
    public final TextView shareLiveRoute;

    public RouteFinderBinding(RelativeLayout root, CustomToolbarBinding customToolbar, PermissionDialogBinding permissionDialog, TextView searchEndRoute, TextView searchStartRoute, TextView shareLiveRoute) {
        this.root = root;
        this.customToolbar = customToolbar;
        this.permissionDialog = permissionDialog;
        this.searchEndRoute = searchEndRoute;
        this.searchStartRoute = searchStartRoute;
        this.shareLiveRoute = shareLiveRoute;
    }
}
