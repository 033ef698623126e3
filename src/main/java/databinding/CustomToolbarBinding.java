package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

/**
 * The toolbar of every screen: the left button (back, or the drawer menu on the dashboard), the title and the premium button.
 */
public final class CustomToolbarBinding {
    public final RelativeLayout root;
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView premiumButton;

    public CustomToolbarBinding(RelativeLayout root, ImageView backButton, TextView titleText, ImageView premiumButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.premiumButton = premiumButton;
    }

    /**
     * Binds the views of an included custom_toolbar layout, failing with the name of the first missing id.
     */
    public static CustomToolbarBinding bind(View root) {
        int id = 0;
        missingView:
        {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(root, id);
            if (backButton == null) break missingView;
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) break missingView;
            id = R.id.premiumButton;
            ImageView premiumButton = ViewBindings.findChildViewById(root, id);
            if (premiumButton == null) break missingView;
            return new CustomToolbarBinding((RelativeLayout) root, backButton, titleText, premiumButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
