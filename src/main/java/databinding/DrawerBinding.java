/*
 * Holds the drawer's views, assigned once in the constructor; all nine, root and overlay included,
 * are RelativeLayouts.
 */
package databinding;

import android.widget.RelativeLayout;

/**
 * The dashboard drawer and its rows.
 */
public final class DrawerBinding {
    public final RelativeLayout root;
    public final RelativeLayout overlay;
    public final RelativeLayout feedback;
    public final RelativeLayout moreApps;
    public final RelativeLayout premium;
    public final RelativeLayout privacy;
    public final RelativeLayout rateUs;
    public final RelativeLayout share;
    public final RelativeLayout updates;

    /**
     * Argument order must match field order exactly: overlay comes first, then the rows
     * alphabetically. Since every parameter has the same type, the compiler cannot catch a
     * misplaced one.
     */
    public DrawerBinding(RelativeLayout root, RelativeLayout overlay, RelativeLayout feedback, RelativeLayout moreApps, RelativeLayout premium, RelativeLayout privacy, RelativeLayout rateUs, RelativeLayout share, RelativeLayout updates) {
        this.root = root;
        this.overlay = overlay;
        this.feedback = feedback;
        this.moreApps = moreApps;
        this.premium = premium;
        this.privacy = privacy;
        this.rateUs = rateUs;
        this.share = share;
        this.updates = updates;
    }
}
