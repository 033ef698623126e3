/*
 * Shows each RouteItem's source and destination in a two-text row. The click handler casts the
 * PremiumCallback to SavedRoute, so the callback passed in must be that screen. On a tap it stores
 * the route in selectedRoute and then calls premiumCounter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torriza.gpsnavigation.savedRoute.SavedRoute;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.util.ArrayList;

import listeners.PremiumCallback;
import model.RouteItem;

/**
 * Lists saved routes by start and end. A tapped route is stored on the past routes screen and
 * goes through its premiumCounter as "historyItemClick".
 */
public final class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteHolder> {

    public final ArrayList<RouteItem> routes;
    public final PremiumCallback callback;

    public RouteAdapter(ArrayList<RouteItem> routes, PremiumCallback callback) {
        this.routes = routes;
        this.callback = callback;
    }

    public static final class RouteHolder extends RecyclerView.ViewHolder {
        public final TextView start;
        public final TextView end;

        public RouteHolder(View view) {
            super(view);
            start = view.findViewById(R.id.routeStart);
            end = view.findViewById(R.id.routeEnd);
        }
    }

    @Override
    public RouteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the inflater's Context from the parent view, since this adapter keeps none of its
        // own.
        return new RouteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.route_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RouteHolder holder, int position) {
        RouteItem route = routes.get(position);
        holder.start.setText(route.source);
        holder.end.setText(route.destination);
        // The listener is set anew on each bind, so a recycled row's tap refers to the route now
        // shown in it, not one from an earlier position.
        holder.itemView.setOnClickListener(v -> {
            SavedRoute screen = (SavedRoute) callback;
            screen.selectedRoute = route;
            screen.premiumCounter("historyItemClick");
        });
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }
}
