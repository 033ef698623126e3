/*
 * Renders each PlaceCategory as one RecyclerView row whose LinearLayout is refilled, on every
 * bind, with one inflated line per PlaceItem. Taps do not go through the PlaceSelectionListener
 * interface: the click handler casts the listener to NearbyPlaces, writes the chosen item into its
 * placeItem field and then calls premiumCounter. The listener passed in must therefore be that
 * screen.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torriza.gpsnavigation.nearbyPlaces.NearbyPlaces;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.util.ArrayList;

import listeners.PlaceSelectionListener;
import model.PlaceCategory;
import model.PlaceItem;

/**
 * One row a category: its name, then a line for each place type with its icon. A tapped place type
 * is stored on the nearby screen and goes through its premiumCounter as "nearByItemClick".
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    public final Context context;
    public final ArrayList<PlaceCategory> categories;
    public final PlaceSelectionListener listener;

    /**
     * Keeps the caller's list itself rather than a copy, so getItemCount and binding see whatever
     * that list holds when they run.
     */
    public CategoryAdapter(Context context, ArrayList<PlaceCategory> categories, PlaceSelectionListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    public static final class CategoryHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final LinearLayout items;

        public CategoryHolder(View view) {
            super(view);
            name = view.findViewById(R.id.categoryName);
            items = view.findViewById(R.id.categoryItems);
        }
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        PlaceCategory category = categories.get(position);
        holder.name.setText(category.name);
        // Rows are recycled, so the container may still hold the place lines of the category it
        // showed before; clearing it first keeps a reused row from showing both sets.
        holder.items.removeAllViews();
        for (PlaceItem item : category.items) {
            // Inflated against the container so its layout params apply, but not attached here;
            // addView below attaches it once.
            View row = LayoutInflater.from(context).inflate(R.layout.place_type_item, holder.items, false);
            ((ImageView) row.findViewById(R.id.placeIcon)).setImageResource(item.icon);
            ((TextView) row.findViewById(R.id.placeLabel)).setText(item.label);
            row.setOnClickListener(v -> {
                NearbyPlaces screen = (NearbyPlaces) listener;
                // Stored before premiumCounter is called, so the screen already holds the tapped
                // item when that call runs.
                screen.placeItem = item;
                screen.premiumCounter("nearByItemClick");
            });
            holder.items.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
