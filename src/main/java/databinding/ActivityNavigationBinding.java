/*
 * Holds direct references to the navigation screen's views, set once through the constructor.
 * There is no bind method here, so whoever builds it must supply every view, including the nested
 * toolbar, permission dialog and rate-us dialog bindings.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The GPS navigation screen.
 */
public final class ActivityNavigationBinding {
    public final RelativeLayout root;
    public final CustomToolbarBinding toolbar;
    public final ProgressBar loadingBar;
    public final PermissionDialogBinding permissionDialog;
    public final RateUsDialogBinding rateUsDialog;
    public final TextView searchCountries;
    public final TextView shareLive;

    public ActivityNavigationBinding(RelativeLayout root, CustomToolbarBinding toolbar, ProgressBar loadingBar, PermissionDialogBinding permissionDialog, RateUsDialogBinding rateUsDialog, TextView searchCountries, TextView shareLive) {
        this.root = root;
        this.toolbar = toolbar;
        this.loadingBar = loadingBar;
        this.permissionDialog = permissionDialog;
        this.rateUsDialog = rateUsDialog;
        // searchCountries and shareLive are both TextViews, so swapping these two arguments
        // compiles without error.
        this.searchCountries = searchCountries;
        this.shareLive = shareLive;
    }
}
