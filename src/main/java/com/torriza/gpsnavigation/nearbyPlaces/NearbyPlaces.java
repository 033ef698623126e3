/*
 * Shows a list of nearby-place categories, gets the device location and opens a map search for
 * placeItem's label around that location. onCreate builds the view binding, turns the rate-us
 * dialog layout into a GPS-disabled prompt, fills the category list, then calls
 * checkNetworkAndLocate if GPS is on. Every button and back press goes through premiumCounter,
 * which either runs the action in onPremiumClosed or first sends the user to the subscription
 * screen. The fix arrives asynchronously in onLocationReceived and is kept in currentLatLng, which
 * the permission dialog's open button needs before it can launch a map.
 */
package com.torriza.gpsnavigation.nearbyPlaces;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import adapters.CategoryAdapter;
import billing.PremiumResultCallback;
import databinding.CustomToolbarBinding;
import databinding.NearbyPlacesBinding;
import databinding.PermissionDialogBinding;
import databinding.RateUsDialogBinding;
import listeners.PlaceSelectionListener;
import app.location.LocationFetcher;
import model.PlaceCategory;
import model.PlaceItem;
import app.billing.PremiumPrefs;
import premium.PremiumState;

import java.util.ArrayList;

public class NearbyPlaces extends AppCompatActivity implements PlaceSelectionListener, LocationFetcher.LocationCallback {

    /**
     * Created in onCreate with this activity as its callback, so fetchLocation results come back
     * through onLocationReceived; onDestroy stops it.
     */
    public LocationFetcher locationHelper;
    /**
     * Null until onLocationReceived stores the first fix; the "permissionOpenClick" action does
     * nothing more while it is null.
     */
    public LatLng currentLatLng;
    public PlaceItem placeItem;
    public NearbyPlacesBinding binding;

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the activity result API requires; premiumCounter launches the subscription screen through
     * it.
     */
    public ActivityResultLauncher<Intent> premiumLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new PremiumResultCallback(3, this));

    /**
     * The value PremiumState.counter is reset to each time premiumCounter shows the subscription
     * screen.
     */
    public static final int defaultFlag = 0;
    /**
     * Filled with five categories in onCreate and handed to CategoryAdapter.
     */
    public ArrayList<PlaceCategory> categories;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Bind the views, failing on the first missing ID
        View rootView = getLayoutInflater().inflate(R.layout.activity_nearby_places, null, false);
        // inflated stays null unless every lookup below succeeds, and missingId always holds the
        // ID of the last lookup tried, so after the nesting it names the first view that was
        // absent.
        NearbyPlacesBinding inflated = null;
        int missingId = R.id.customToolbar;
        View toolbarView = ViewBindings.findChildViewById(rootView, R.id.customToolbar);
        if (toolbarView != null) {
            CustomToolbarBinding toolbarBinding = CustomToolbarBinding.bind(toolbarView);
            missingId = R.id.loadingBar;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loadingBar);
            if (loadingBar != null) {
                missingId = R.id.nearbyPlacesRecycler;
                RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.nearbyPlacesRecycler);
                if (recycler != null) {
                    missingId = R.id.permissionDialog;
                    View permissionView = ViewBindings.findChildViewById(rootView, R.id.permissionDialog);
                    if (permissionView != null) {
                        PermissionDialogBinding permissionBinding = PermissionDialogBinding.bind(permissionView);
                        missingId = R.id.rateUsDialog;
                        View rateUsView = ViewBindings.findChildViewById(rootView, R.id.rateUsDialog);
                        if (rateUsView != null) {
                            RateUsDialogBinding rateUsBinding = RateUsDialogBinding.bind(rateUsView);
                            inflated = new NearbyPlacesBinding((RelativeLayout) rootView, toolbarBinding,
                                    loadingBar, recycler, permissionBinding, rateUsBinding);
                        }
                    }
                }
            }
        }
        // Fails fast with the resource name, e.g. a layout lacking loadingBar stops at that lookup
        // and the message names loadingBar.
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView(rootView);
        // Created after the binding is set, since onLocationReceived writes to binding.loadingBar.
        locationHelper = new LocationFetcher(this, this);

        // The spinner stays visible until a fix arrives or one of the failure paths (GPS off, no
        // network, permission denied) hides it.
        binding.loadingBar.setVisibility(View.VISIBLE);
        ((TextView) binding.customToolbar.titleText).setText(getIntent().getExtras().getString("nearby"));
        binding.customToolbar.backButton.setOnClickListener(v -> premiumCounter("backArrowClick"));
        binding.customToolbar.premiumButton.setOnClickListener(v -> {
            Intent in = new Intent(this, Subscription.class);
            startActivity(in);
        });

        // The rate-us dialog is reused as the GPS prompt: the rating view is hidden, the text
        // explains GPS is off, and the two buttons become Cancel and Settings.
        binding.rateUsDialog.ratingView.setVisibility(View.GONE);
        binding.rateUsDialog.messageText.setText("GPS is disable,\n to turn on GPS go to settings");
        binding.rateUsDialog.messageText.setGravity(Gravity.CENTER);
        binding.rateUsDialog.cancelButton.setText(R.string.cancel);
        binding.rateUsDialog.cancelButton.setOnClickListener(v -> premiumCounter("rateUsCancelClick"));
        binding.rateUsDialog.submitButton.setText(R.string.settings);
        binding.rateUsDialog.submitButton.setOnClickListener(v -> premiumCounter("rateUsSubmitClick"));

        binding.permissionDialog.openButton.setOnClickListener(v -> premiumCounter("permissionOpenClick"));
        binding.permissionDialog.cancelButton.setOnClickListener(v -> premiumCounter("permissionCancelClick"));



        // Five categories with 2, 4, 4, 4 and 4 items, 18 places in all, shown in the order they
        // are added.
        categories = new ArrayList<>();
        ArrayList<PlaceItem> eduItems = new ArrayList<>();
        eduItems.add(new PlaceItem(R.drawable.ic_school, "School"));
        eduItems.add(new PlaceItem(R.drawable.ic_university, "University"));
        categories.add(new PlaceCategory("Education", eduItems));

        ArrayList<PlaceItem> foodItems = new ArrayList<>();
        foodItems.add(new PlaceItem(R.drawable.ic_restaurant, "Restaurant"));
        foodItems.add(new PlaceItem(R.drawable.ic_bakery, "Bakery"));
        foodItems.add(new PlaceItem(R.drawable.ic_bar, "Bar"));
        foodItems.add(new PlaceItem(R.drawable.ic_pizza, "Pizza Shop"));
        categories.add(new PlaceCategory("Foods", foodItems));

        ArrayList<PlaceItem> shoppingItems = new ArrayList<>();
        shoppingItems.add(new PlaceItem(R.drawable.ic_market, "Market"));
        shoppingItems.add(new PlaceItem(R.drawable.ic_electronic, "Electronic Store"));
        shoppingItems.add(new PlaceItem(R.drawable.ic_hardware, "Hardware Store"));
        shoppingItems.add(new PlaceItem(R.drawable.ic_department, "Department Store"));
        categories.add(new PlaceCategory("Shopping", shoppingItems));

        ArrayList<PlaceItem> serviceItems = new ArrayList<>();
        serviceItems.add(new PlaceItem(R.drawable.ic_car, "Car Rental"));
        serviceItems.add(new PlaceItem(R.drawable.ic_plumber, "Plumber"));
        serviceItems.add(new PlaceItem(R.drawable.ic_atm, "ATM"));
        serviceItems.add(new PlaceItem(R.drawable.ic_carrepair, "Car Repair"));
        categories.add(new PlaceCategory("Services", serviceItems));

        ArrayList<PlaceItem> officeItems = new ArrayList<>();
        officeItems.add(new PlaceItem(R.drawable.ic_account, "Accountant"));
        officeItems.add(new PlaceItem(R.drawable.ic_airport, "Airport"));
        officeItems.add(new PlaceItem(R.drawable.ic_bank, "Bank"));
        officeItems.add(new PlaceItem(R.drawable.ic_government, "Government Office"));
        categories.add(new PlaceCategory("Office", officeItems));

        CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories, this);
        binding.nearbyPlacesRecycler.setAdapter(categoryAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.nearbyPlacesRecycler.setLayoutManager(layoutManager);

        // Location work
        if (locationHelper.isGpsEnabled()) {
            checkNetworkAndLocate();
        } else {
            binding.loadingBar.setVisibility(View.GONE);
            binding.rateUsDialog.root.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires a connected network first, then the fine location permission; with both it starts
     * fetchLocation, without the permission it asks for it and continues in
     * onRequestPermissionsResult.
     */
    public final void checkNetworkAndLocate() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null test must
        // come before isConnected.
        boolean networkAvailable = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        if (networkAvailable) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                locationHelper.fetchLocation();
            } else {
                // Request code 1000 must match the check in onRequestPermissionsResult; the
                // spinner stays visible while the system dialog is open.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1000);
            }
        } else {
            // No network: stop the spinner and show a short snackbar; no location is requested.
            binding.loadingBar.setVisibility(View.GONE);
            Snackbar.make(findViewById(android.R.id.content), R.string.no_network_available, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the UI action for a click name from premiumCounter; a name not listed below does
     * nothing.
     */
    public final void onPremiumClosed(String action) {
        switch (action) {
            case "backPressClick":
                // Back first closes whichever dialog is open, and only closes the screen when
                // neither is visible.
                if (binding.rateUsDialog.root.getVisibility() == View.VISIBLE ||
                        binding.permissionDialog.root.getVisibility() == View.VISIBLE) {
                    binding.rateUsDialog.root.setVisibility(View.GONE);
                    binding.permissionDialog.root.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;

            case "backArrowClick":
                finish();
                break;

            case "nearByItemClick":
                // With GPS on, the permission dialog is the step before the map; with GPS off the
                // user gets the GPS prompt instead.
                if (locationHelper.isGpsEnabled()) {
                    binding.permissionDialog.root.setVisibility(View.VISIBLE);
                } else {
                    binding.loadingBar.setVisibility(View.GONE);
                    binding.rateUsDialog.root.setVisibility(View.VISIBLE);
                }
                break;

            case "rateUsCancelClick":
                binding.rateUsDialog.root.setVisibility(View.GONE);
                break;

            case "rateUsSubmitClick":
                // Hides the prompt and opens the system location settings so the user can turn GPS
                // on.
                binding.rateUsDialog.root.setVisibility(View.GONE);
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                break;

            case "permissionCancelClick":
                binding.permissionDialog.root.setVisibility(View.GONE);
                break;

            case "permissionOpenClick":
                if (locationHelper.isGpsEnabled()) {
                    checkNetworkAndLocate();
                    // checkNetworkAndLocate may only start a location request. currentLatLng stays
                    // null until onLocationReceived stores a fix. While it is null the dialog stays
                    // open and no map is launched, so the user has to tap again.
                    if (currentLatLng != null) {
                        // Builds a geo URI from the stored fix and the place label, e.g. latitude
                        // 12.5, longitude 45.25 and label Bank give geo:12.5,45.25?q=Bank.
                        String uri = new StringBuilder("geo:").append(currentLatLng.latitude)
                                .append(",").append(currentLatLng.longitude).append("?q=")
                                .append(placeItem.label).toString();
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        // Limits the intent to that one package; startActivity throws
                        // ActivityNotFoundException if no installed app with it can handle the
                        // URI.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                        binding.permissionDialog.root.setVisibility(View.GONE);
                    }
                } else {
                    // GPS turned off since the dialog opened: show the GPS prompt and leave the
                    // permission dialog as it is.
                    binding.rateUsDialog.root.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Premium users always get the action at once; for the rest, each tap compares the stored
     * limit with the static PremiumState.counter, e.g. with a limit of 3 the taps at counts 0, 1
     * and 2 run and raise the count, and the tap at 3 opens the subscription screen instead and
     * resets it to 0.
     */
    public final void premiumCounter(String action) {
        if (PremiumPrefs.getInstance(this).isPurchased()) {
            onPremiumClosed(action);
        } else {
            if (PremiumPrefs.getInstance(this).getPremiumCounter() == PremiumState.counter) {
                Intent intent = new Intent(this, Subscription.class);
                // The action is passed along in the extras instead of being run here.
                intent.putExtra("premiumCounterAction", action);
                intent.putExtra("premiumCounterBoolean", true);
                premiumLauncher.launch(intent);
                // PremiumState.counter is static, so taps on this screen and on the route screen
                // advance and reset the same count.
                PremiumState.counter = defaultFlag;
            } else {
                onPremiumClosed(action);
                PremiumState.counter++;
            }
        }
    }

    @Override
    public final void onLocationReceived(Location location) {
        // Only the latest fix is kept; later callbacks overwrite it.
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        binding.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        premiumCounter("backPressClick");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the helper's location updates when the activity is destroyed.
        locationHelper.stopLocation();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers the request made in checkNetworkAndLocate; an empty result array, as when
        // the request is cancelled, counts as denied.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Checks fine or coarse again before fetching, so fetchLocation runs whenever
                // either is held.
                boolean fineLoc = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean coarseLoc = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (fineLoc || coarseLoc) {
                    locationHelper.fetchLocation();
                }
            } else {
                // Denied: stop the spinner and show a toast; nothing retries the request until
                // checkNetworkAndLocate runs again.
                binding.loadingBar.setVisibility(View.GONE);
                Toast.makeText(this, "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
