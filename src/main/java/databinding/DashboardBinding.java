/*
 * Holds the dashboard's views, assigned once in the constructor. The toolbar, drawer and rate-us
 * dialog are kept as nested bindings, so their own fields reach their inner views.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The dashboard: toolbar, drawer, rate-us dialog and the six feature tiles.
 */
public final class DashboardBinding {
    public final RelativeLayout root;
    public final CustomToolbarBinding customToolbar;
    public final DrawerBinding drawer;
    public final LinearLayout navigation;
    public final LinearLayout nearby;
    public final RateUsDialogBinding rateUsDialog;
    public final LinearLayout route;
    public final LinearLayout saved;
    public final LinearLayout share;
    public final LinearLayout traffic;

    /**
     * Parameters follow field order, alphabetical after root. The six tiles are all LinearLayouts,
     * so a swap among them compiles and binds the wrong tile.
     */
    public DashboardBinding(RelativeLayout root, CustomToolbarBinding customToolbar, DrawerBinding drawer, LinearLayout navigation, LinearLayout nearby, RateUsDialogBinding rateUsDialog, LinearLayout route, LinearLayout saved, LinearLayout share, LinearLayout traffic) {
        this.root = root;
        this.customToolbar = customToolbar;
        this.drawer = drawer;
        this.navigation = navigation;
        this.nearby = nearby;
        this.rateUsDialog = rateUsDialog;
        this.route = route;
        this.saved = saved;
        this.share = share;
        this.traffic = traffic;
    }
}
