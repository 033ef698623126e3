/*
 * RecyclerView adapter that shows each LocationModel in the list as a card with a title and a
 * description, and reports taps through an OnLocationClick. onCreateViewHolder inflates place_item
 * and builds the binding by hand, onBindViewHolder fills the texts and installs the click handler,
 * and getItemCount ties the row count to the list's size.
 */
package com.torriza.gpsnavigation.geonames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import databinding.PlaceItemBinding;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SelectPlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held, not copied, so changes made by the caller show up once the adapter is
     * notified.
     */
    private final ArrayList<LocationModel> mList;
    private final OnLocationClick onLocationClick;
    /**
     * Overwritten on every onCreateViewHolder call, so it refers only to the newest row; binding
     * reads each holder's own field instead.
     */
    private PlaceItemBinding binding;

    public final class ListViewHolder extends RecyclerView.ViewHolder {
        private final PlaceItemBinding binding;

        public ListViewHolder(PlaceItemBinding item) {
            super(item.getRoot());
            Intrinsics.checkNotNullParameter(item, "item");
            this.binding = item;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View views = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_item, parent, false);
        // missingId records which lookup failed: it starts at txtDesc and moves to txtTittle only
        // after txtDesc is found, so the exception names the first absent view.
        int missingId = R.id.txtDesc;
        TextView txtDesc = (TextView) ViewBindings.findChildViewById(views, R.id.txtDesc);
        if (txtDesc != null) {
            missingId = R.id.txtTittle;
            TextView txtTittle = (TextView) ViewBindings.findChildViewById(views, R.id.txtTittle);
            if (txtTittle != null) {
                // The cast requires the layout's root view to be a CardView.
                CardView root = (CardView) views;
                binding = new PlaceItemBinding(root, txtDesc, txtTittle);
                return new ListViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(views.getResources().getResourceName(missingId)));


    }

    public SelectPlaceAdapter(ArrayList<LocationModel> mList, OnLocationClick onLocationClick) {
        Intrinsics.checkNotNullParameter(mList, "mList");
        Intrinsics.checkNotNullParameter(onLocationClick, "onLocationClick");
        this.mList = mList;
        this.onLocationClick = onLocationClick;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Bind through the holder's own views, not the most recently created ones
        PlaceItemBinding itemBinding = ((ListViewHolder) holder).binding;
        // The lambda captures position at bind time and the listener is replaced on each rebind,
        // so a tap reports the position the row was last bound with.
        itemBinding.getRoot().setOnClickListener(view -> {
            LocationModel locationModel = mList.get(position);
            Intrinsics.checkNotNullExpressionValue(locationModel, "mList[position]");
            onLocationClick.onLocationClicked(position, locationModel);

        });
        itemBinding.txtTittle.setText(mList.get(position).getPName());
        itemBinding.txtDesc.setText(mList.get(position).getPDesc());

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
