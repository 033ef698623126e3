/*
 * Holds one search result card's root and its two text views, set once in the constructor.
 */
package databinding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * One place search result.
 */
public final class PlaceItemBinding {
    public final CardView root;
    public final TextView txtDesc;
    public final TextView txtTittle;

    public PlaceItemBinding(CardView root, TextView txtDesc, TextView txtTittle) {
        this.root = root;
        this.txtDesc = txtDesc;
        this.txtTittle = txtTittle;
    }

    /**
     * Returns the same CardView as the public root field.
     */
    public CardView getRoot() {
        return root;
    }
}
