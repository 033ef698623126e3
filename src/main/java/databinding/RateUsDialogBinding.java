/*
 * Holds the rate-us dialog's views and builds them from an inflated layout with bind. bind looks
 * up each child by id and fails fast on the first one missing.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

/**
 * The rate-us dialog, which the map and navigation screens reuse as the GPS-off prompt.
 */
public final class RateUsDialogBinding {
    public final RelativeLayout root;
    public final LinearLayout ratingView;
    public final TextView messageText;
    public final TextView cancelButton;
    public final TextView submitButton;
    /**
     * The five star images are separate fields, star1 to star5, not an array.
     */
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public RateUsDialogBinding(RelativeLayout root, LinearLayout ratingView, TextView messageText, TextView cancelButton, TextView submitButton, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.root = root;
        this.ratingView = ratingView;
        this.messageText = messageText;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    /**
     * Binds the views of an included rate_us_dialog layout, failing with the name of the first missing id.
     */
    public static RateUsDialogBinding bind(View root) {
        // Starts at 0 but is reassigned before every lookup, so whenever the block is left by
        // break it holds the id that was just searched for.
        int id = 0;
        // Each failed lookup breaks out of this labelled block straight to the throw below; only a
        // run in which all nine views are found reaches the return.
        missingView:
        {
            id = R.id.ratingView;
            LinearLayout ratingView = ViewBindings.findChildViewById(root, id);
            if (ratingView == null) break missingView;
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(root, id);
            if (messageText == null) break missingView;
            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(root, id);
            if (cancelButton == null) break missingView;
            id = R.id.submitButton;
            TextView submitButton = ViewBindings.findChildViewById(root, id);
            if (submitButton == null) break missingView;
            id = R.id.star1;
            ImageView star1 = ViewBindings.findChildViewById(root, id);
            if (star1 == null) break missingView;
            id = R.id.star2;
            ImageView star2 = ViewBindings.findChildViewById(root, id);
            if (star2 == null) break missingView;
            id = R.id.star3;
            ImageView star3 = ViewBindings.findChildViewById(root, id);
            if (star3 == null) break missingView;
            id = R.id.star4;
            ImageView star4 = ViewBindings.findChildViewById(root, id);
            if (star4 == null) break missingView;
            id = R.id.star5;
            ImageView star5 = ViewBindings.findChildViewById(root, id);
            if (star5 == null) break missingView;
            // root must be a RelativeLayout; the cast here fails otherwise, even if every child
            // was found.
            return new RateUsDialogBinding((RelativeLayout) root, ratingView, messageText, cancelButton, submitButton, star1, star2, star3, star4, star5);
        }
        // Names only the first missing view. For example, if ratingView through star2 are found
        // but star3 is not, id still equals R.id.star3, and getResourceName turns it into that
        // id's full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
