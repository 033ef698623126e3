package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

/**
 * The dialog that asks before the maps app is opened.
 */
public final class PermissionDialogBinding {
    public final RelativeLayout root;
    public final TextView openButton;
    public final TextView cancelButton;

    public PermissionDialogBinding(RelativeLayout root, TextView openButton, TextView cancelButton) {
        this.root = root;
        this.openButton = openButton;
        this.cancelButton = cancelButton;
    }

    /**
     * Binds the views of an included permission_dialog layout, failing with the name of the first missing id.
     */
    public static PermissionDialogBinding bind(View root) {
        int id = 0;
        missingView:
        {
            id = R.id.openButton;
            TextView openButton = ViewBindings.findChildViewById(root, id);
            if (openButton == null) break missingView;
            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(root, id);
            if (cancelButton == null) break missingView;
            return new PermissionDialogBinding((RelativeLayout) root, openButton, cancelButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
