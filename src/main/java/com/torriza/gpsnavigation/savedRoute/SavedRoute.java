/*
 * Lists the routes stored in the mydestinations table and lets the user open a chosen one as
 * directions in a maps app. onCreate builds the views, reads every row once into RouteItem objects
 * and hands them to RouteAdapter, so later changes to the table appear only when the screen is
 * created again. Every button and the back key go through premiumCounter, which either runs the
 * action at once through onPremiumClosed or first opens the subscription screen. The permission
 * dialog holds the route choice: historyItemClick shows it, and its open button builds the
 * directions request from selectedRoute.
 */
package com.torriza.gpsnavigation.savedRoute;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import listeners.PremiumCallback;
import billing.PremiumResultCallback;
import app.billing.PremiumPrefs;
import model.RouteItem;
import databinding.ActivitySavedRouteBinding;
import databinding.CustomToolbarBinding;
import databinding.PermissionDialogBinding;
import history.SearchHistoryStore;
import premium.PremiumState;
import adapters.RouteAdapter;

import java.util.ArrayList;

public class SavedRoute extends AppCompatActivity implements PremiumCallback
{
    public ArrayList<RouteItem> routes;
    public ActivitySavedRouteBinding binding;
    public SearchHistoryStore dbHelper;
    /**
     * The route the open button turns into directions; it must be assigned before
     * permissionOpenClick runs, because that case reads its source and destination without a null
     * check.
     */
    public RouteItem selectedRoute;
    public static final int defaultIndex = 0;
    /**
     * Registered in a field initializer so it exists before the activity starts, as the result API
     * requires; results go to PremiumResultCallback with this screen as its callback.
     */
    public ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PremiumResultCallback(5, this));

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView; the
        // flag on the next line hides the status bar.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The binding is assembled by hand: each required child is found through requireView, so a
        // layout lacking any of the four views fails here with its resource name rather than later
        // with a bare null.
        View root = getLayoutInflater().inflate(R.layout.activity_saved_route, null, false);
        CustomToolbarBinding toolbar = CustomToolbarBinding.bind(requireView(root, R.id.customToolbar));
        RecyclerView historyRecycler = (RecyclerView) requireView(root, R.id.historyRecycler);
        LinearLayout noRoutesFound = (LinearLayout) requireView(root, R.id.noRoutesFound);
        PermissionDialogBinding permissionDialog = PermissionDialogBinding.bind(requireView(root, R.id.permissionDialog));
        binding = new ActivitySavedRouteBinding((RelativeLayout) root, toolbar, historyRecycler, noRoutesFound, permissionDialog);
        setContentView(root);

        routes = new ArrayList<>();
        dbHelper = new SearchHistoryStore(this);

        ((TextView) binding.customToolbar.titleText).setText(getIntent().getExtras().getString("save"));


        // The back arrow and the back key both pass through premiumCounter but with different
        // actions: the arrow always finishes, while the key first closes an open dialog.
        binding.customToolbar.backButton.setOnClickListener(view -> premiumCounter("backArrowClick"));

        // Opens the subscription screen with plain startActivity, so the click counter is not
        // touched and no result comes back to premiumLauncher.
        binding.customToolbar.premiumButton.setOnClickListener(view -> {
            Intent in = new Intent(SavedRoute.this, Subscription.class);
            startActivity(in);
        });

        // Column 0 of each row is not read; columns 1 and 2 become the start and end of a
        // RouteItem. An empty table leaves moveToFirst false, so the list stays empty.
        Cursor data = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM mydestinations", null);
        ArrayList<RouteItem> routeItems = new ArrayList<>();

        if (data.moveToFirst()) {
            do {
                String start = data.getString(1);
                String end = data.getString(2);

                RouteItem item = new RouteItem(start, end);
                routeItems.add(item);
            }

            while (data.moveToNext());
        }
        data.close();

        routes = routeItems;

        // The empty message is only ever made visible here; its hidden state comes from the
        // layout.
        if(routes.isEmpty())
            binding.noRoutesFound.setVisibility(View.VISIBLE);


        binding.permissionDialog.openButton.setOnClickListener(view -> premiumCounter("permissionOpenClick"));



        binding.permissionDialog.cancelButton.setOnClickListener(view -> premiumCounter("permissionCancelClick"));

        RouteAdapter adapter = new RouteAdapter(routes,SavedRoute.this);
        binding.historyRecycler.setAdapter(adapter);
        // reverseLayout is true, so rows are laid out from the end of the list and the first row
        // read from the table is drawn last; orientation 1 is vertical.
        LinearLayoutManager manager = new LinearLayoutManager(this, 1, true);
        manager.setOrientation(1);
        binding.historyRecycler.setLayoutManager(manager);
    }

    // Looks up a child of the inflated layout and fails with its resource name when it is missing
    private static View requireView(View root, int id)
    {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }


    /**
     * Runs the action named by premiumCounter; the strings must match those the listeners pass
     * exactly, and an unknown string does nothing.
     */
    public final void onPremiumClosed(String action) {
        switch (action) {
            case "permissionOpenClick":{
                binding.permissionDialog.root.setVisibility(View.GONE);
                // The saved names are escaped, so an & or # in one stays part of its place;
                // spaces and commas are kept as saved.
                Intent updateIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" +
                        Uri.encode(selectedRoute.source, " ,") +
                        "&daddr=" +
                        Uri.encode(selectedRoute.destination, " ,")));
                // ACTION_VIEW on the maps URL lets the system pick an app that handles it, with
                // saddr as the start and daddr as the end.
                startActivity(updateIntent);
                break;
            }
            case "permissionCancelClick":{
                binding.permissionDialog.root.setVisibility(View.GONE);
                break;
            }
            case "backArrowClick":{
                finish();
                break;
            }
            case "historyItemClick":{
                // Showing the dialog defers the directions request until its open button is
                // pressed.
                binding.permissionDialog.root.setVisibility(View.VISIBLE);
                break;
            }
            case "backPressClick":{
                // While the dialog is showing, two back presses are needed to leave, and each one
                // counts toward the premium threshold.
                if (binding.permissionDialog.root.getVisibility() == View.VISIBLE){
                    binding.permissionDialog.root.setVisibility(View.GONE);
                }  else {
                    finish();
                }
                break;
            }
        }
    }

    // Opens the subscription screen when the click counter reaches the stored value, otherwise runs the action
    public final void premiumCounter(String action){
        final boolean[] premiumShown = {false};
        if (PremiumPrefs.getInstance(this).isPurchased()) onPremiumClosed(action);
        else {
            // Example: with a stored value of 3 and the counter at 0, the first three actions run
            // directly while the counter rises to 1, 2 and 3; the fourth matches, launches the
            // subscription screen with the action as an extra, resets the counter to 0 and does
            // not run the action here. Purchased users skip all of this and leave the counter
            // unchanged.
            if (PremiumPrefs.getInstance(this).getPremiumCounter() == PremiumState.counter) {
                premiumShown[0] = true;
                Intent intent = new Intent(this, Subscription.class);
                intent.putExtra("premiumCounterAction", action);
                intent.putExtra("premiumCounterBoolean", true);
                premiumLauncher.launch(intent);

            } else {
                onPremiumClosed(action);
            }

            // PremiumState.counter is static, so the count carries across every screen that uses
            // it, ShareLiveLocation included.
            PremiumState.counter = premiumShown[0] ? 0 : PremiumState.counter + 1;
        }
    }

    @Override
    public final void onBackPressed() {
        // The key is not passed to super; leaving the screen depends on onPremiumClosed calling
        // finish.
        premiumCounter("backPressClick");
    }
}
