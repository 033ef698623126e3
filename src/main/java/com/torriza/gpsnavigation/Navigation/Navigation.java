/*
 * Drives a screen where the user picks a destination, gets a location fix and then hands a route
 * from the current position to that destination to an external maps view. Each user action
 * (toolbar back, start, dialog buttons, destination field, system back) is named by a string and
 * passed through premiumCounter. onPremiumClosed then runs it, either at once or after the
 * subscription screen returns it. Location flows from requestLocationPermission or the permission
 * result into LocationFetcher, whose callback stores currentLatLng, while the selection screen's
 * reply fills the destination text and destinationLnt. The counter in PremiumState decides when an
 * action is held back for the subscription screen.
 */
package com.torriza.gpsnavigation.Navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.geonames.SelectionActivity;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import history.SearchHistoryStore;
import app.billing.PremiumPrefs;
import databinding.ActivityNavigationBinding;
import databinding.CustomToolbarBinding;
import databinding.PermissionDialogBinding;
import databinding.RateUsDialogBinding;
import premium.PremiumState;
import app.location.LocationFetcher;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Navigation extends AppCompatActivity implements LocationFetcher.LocationCallback {

    /**
     * Null until LocationFetcher delivers a fix through onLocationReceived; the route step in
     * onPremiumClosed does nothing while it is still null.
     */
    public LatLng currentLatLng;
    public LocationFetcher locationHelper;
    public SearchHistoryStore searchHistory;

    /**
     * Start address saved to search history: the first geocoded address line, or the raw
     * coordinates when geocoding yields nothing.
     */
    public String address = "";
    /**
     * Destination value taken from the selection screen's LNT extra and appended as daddr in the
     * maps URI; it stays empty until a selection comes back.
     */
    public String destinationLnt = "";

    /**
     * Replays the action that was deferred by premiumCounter. It only does so when the
     * subscription screen returns its close result (54365) with extras. The counter is bumped first, so after a
     * replay the gate counts from 1 rather than 0.
     */
    public ActivityResultLauncher<Intent> subscriptionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Any other result code, or a close without extras, drops the deferred action, so
                // it never runs.
                if (result.getResultCode() == 54365) {
                    PremiumState.counter++;
                    Bundle extras = result.getData().getExtras();
                    if (extras != null) {
                        String action = extras.getString("premiumCounterActionBack");
                        onPremiumClosed(action);
                    }
                }
            }
    );

    public ActivityNavigationBinding binding;

    /**
     * Needs a connected network before any location work. With one, it fetches at once when fine
     * location is already granted, or else asks for it under request code 1000, which
     * onRequestPermissionsResult handles. Without one, it stops the spinner and shows a snackbar,
     * so no fix arrives and currentLatLng stays as it was.
     */
    public final void requestLocationPermission() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean nw = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        if (nw) {
            boolean hasLocationPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (hasLocationPermission) {
                locationHelper.fetchLocation();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
            }
        } else {
            binding.loadingBar.setVisibility(View.GONE);
            Snackbar.make(findViewById(android.R.id.content), R.string.no_network_available, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is called later in the block;
        // the flag pair hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated without a parent so the root RelativeLayout can be set as the content view as
        // it is.
        View view = getLayoutInflater().inflate(R.layout.activity_navigation, null, false);
        // Holds the ID of the last view checked, so the exception after the block names the one
        // that was missing.
        int id;
        // Binds every required child view; any missing one ends up in the exception below
        missingView:
        {
            id = R.id.crossIconStartNavigation;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.customToolbar;
            View toolbarView = ViewBindings.findChildViewById(view, id);
            if (toolbarView == null) {
                break missingView;
            }
            CustomToolbarBinding toolbar = CustomToolbarBinding.bind(toolbarView);
            id = R.id.gpsHeaderText;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.gpsIconLayout;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.loadingBar;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (loadingBar == null) {
                break missingView;
            }
            id = R.id.permissionDialog;
            View permissionDialogView = ViewBindings.findChildViewById(view, id);
            if (permissionDialogView == null) {
                break missingView;
            }
            PermissionDialogBinding permissionDialog = PermissionDialogBinding.bind(permissionDialogView);
            id = R.id.rateUsDialog;
            View rateUsDialogView = ViewBindings.findChildViewById(view, id);
            if (rateUsDialogView == null) {
                break missingView;
            }
            RateUsDialogBinding rateUsDialog = RateUsDialogBinding.bind(rateUsDialogView);
            id = R.id.searchBarNavigation;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.searchBarStartRoute;
            if (ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.searchCountriesNavigation;
            TextView searchCountries = (TextView) ViewBindings.findChildViewById(view, id);
            if (searchCountries == null) {
                break missingView;
            }
            id = R.id.shareLiveNavigation;
            TextView shareLive = (TextView) ViewBindings.findChildViewById(view, id);
            if (shareLive == null) {
                break missingView;
            }
            RelativeLayout root = (RelativeLayout) view;
            // Only the views used later are kept in the binding; the others are checked for
            // presence alone.
            binding = new ActivityNavigationBinding(root, toolbar, loadingBar, permissionDialog, rateUsDialog, searchCountries, shareLive);
            setContentView(root);
            searchHistory = new SearchHistoryStore(this);
            // The activity is its own LocationCallback, so fixes arrive in onLocationReceived.
            locationHelper = new LocationFetcher(this, this);
            // The spinner shows until a fix arrives or a failure path (no network, GPS off, denied
            // permission) hides it.
            binding.loadingBar.setVisibility(View.VISIBLE);
            ((TextView) binding.toolbar.titleText).setText(getIntent().getExtras().getString("gps"));

            ((ImageView) binding.toolbar.premiumButton).setOnClickListener(v -> {
                // Opened directly, not through the launcher or the counter, so no action is
                // replayed and this tap does not count toward the gate.
                Intent intent = new Intent(this, Subscription.class);
                startActivity(intent);
            });

            ((ImageView) binding.toolbar.backButton).setOnClickListener(v -> premiumCounter("backArrowClick"));
            binding.shareLive.setOnClickListener(v -> premiumCounter("startBtnClick"));
            binding.permissionDialog.openButton.setOnClickListener(v -> premiumCounter("permissionSubmitClick"));
            binding.permissionDialog.cancelButton.setOnClickListener(v -> premiumCounter("permissionCancelClick"));
            // The rate-us dialog is reused as the GPS prompt, with the rating hidden, new message
            // text and Cancel/Settings buttons.
            binding.rateUsDialog.ratingView.setVisibility(View.GONE);
            binding.rateUsDialog.messageText.setText("Gps is not enabled.\n Do you want to go to settings menu ?");
            binding.rateUsDialog.messageText.setGravity(Gravity.CENTER);
            binding.rateUsDialog.cancelButton.setText(R.string.cancel);
            binding.rateUsDialog.cancelButton.setOnClickListener(v -> premiumCounter("rateUsCancelClick"));
            binding.rateUsDialog.submitButton.setText(R.string.settings);
            binding.rateUsDialog.submitButton.setOnClickListener(v -> premiumCounter("rateUsSubmitClick"));
            binding.searchCountries.setOnClickListener(v -> premiumCounter("chooseDestinationEdtClick"));

            // With GPS on, location work starts at once; with it off, the spinner stops and the
            // GPS prompt is shown instead.
            if (locationHelper.isGpsEnabled()) {
                requestLocationPermission();
                Log.d("Myulo", "locationClass: ");
            } else {
                binding.loadingBar.setVisibility(View.GONE);
                binding.rateUsDialog.root.setVisibility(View.VISIBLE);
            }
            // Returning here skips the throw below, which runs only after a break out of the
            // labelled block.
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Runs the action named by the string; an unknown string does nothing. It is called directly
     * by premiumCounter or, after the subscription screen closes, with the string that screen
     * returned.
     */
    public final void onPremiumClosed(String action) {
        switch (action) {
            case "backArrowClick":
                finish();
                break;
            case "startBtnClick":
                // Only onActivityResult fills the destination text, so an empty field means
                // nothing has been picked yet.
                if (!binding.searchCountries.getText().toString().isEmpty()) {
                    if (locationHelper.isGpsEnabled()) {
                        binding.permissionDialog.root.setVisibility(View.VISIBLE);
                    } else {
                        binding.loadingBar.setVisibility(View.GONE);
                        binding.rateUsDialog.root.setVisibility(View.VISIBLE);
                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), R.string.no_text, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case "chooseDestinationEdtClick":
                Intent intent = new Intent(this, SelectionActivity.class);
                // Request code 101 ties the reply to onActivityResult, which fills the destination
                // text and destinationLnt.
                startActivityForResult(intent, 101);
                break;

            case "rateUsSubmitClick":
                binding.rateUsDialog.root.setVisibility(View.GONE);
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case "rateUsCancelClick":
                binding.rateUsDialog.root.setVisibility(View.GONE);
                break;
            case "permissionSubmitClick":
                // Any fetch this starts finishes later, so the route below uses only a fix that
                // has already arrived. With none yet, the tap just requests location and leaves
                // the dialog open.
                requestLocationPermission();
                if (currentLatLng != null) {
                    String destination = binding.searchCountries.getText().toString();
                    Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                    List<Address> addresses = null;
                    try {
                        // Asks for at most one address for the current fix.
                        addresses = geocoder.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // When the lookup throws or finds nothing, this fix is saved as "latitude
                    // longitude", the form saddr uses, never an earlier fix's address.
                    address = currentLatLng.latitude + " " + currentLatLng.longitude;
                    if (addresses != null && addresses.size() > 0) {
                        address = addresses.get(0).getAddressLine(0);
                    }
                    binding.permissionDialog.root.setVisibility(View.GONE);
                    // History records the chosen destination together with the start address
                    // worked out above.
                    searchHistory.save(destination, address);
                    try {
                        // The start is the raw coordinates joined by a space, so a fix of 48.2,
                        // 16.3 gives saddr=48.2 16.3, and daddr is the LNT string. A failure to
                        // start a viewer is only printed, and the screen stays open.
                        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr=" + currentLatLng.latitude + " " + currentLatLng.longitude +
                                "&daddr=" + destinationLnt);
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        startActivity(intent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    binding.permissionDialog.root.setVisibility(View.GONE);
                }
                break;
            case "permissionCancelClick":
                binding.permissionDialog.root.setVisibility(View.GONE);
                break;
            case "onBackPressClick":
                // System back closes both dialogs if either is showing; only with neither open
                // does it finish the activity.
                if (binding.rateUsDialog.root.getVisibility() == View.VISIBLE || binding.permissionDialog.root.getVisibility() == View.VISIBLE) {
                    binding.rateUsDialog.root.setVisibility(View.GONE);
                    binding.permissionDialog.root.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Gates an action behind the subscription screen for non-buyers, while buyers run it at once.
     * Otherwise, when PremiumState.counter equals the stored premium counter, the action is
     * deferred to the subscription screen; if not, it runs and the counter grows by one. Example
     * with a stored value of 3 and a counter of 0: taps one to three run and raise the counter to
     * 3, and the fourth opens the subscription screen instead.
     */
    public final void premiumCounter(String s) {
        if (PremiumPrefs.getInstance(this).isPurchased()) {
            onPremiumClosed(s);
        } else {
            if (PremiumPrefs.getInstance(this).getPremiumCounter() == PremiumState.counter) {
                Intent intent = new Intent(this, Subscription.class);
                // The action string goes along so that the close result can bring it back under
                // the "premiumCounterActionBack" extra and be replayed.
                intent.putExtra("premiumCounterAction", s);
                intent.putExtra("premiumCounterBoolean", true);
                subscriptionLauncher.launch(intent);
                // Reset right after launch, before any result, so counting starts over whether or
                // not the screen returns the action.
                PremiumState.counter = 0;
            } else {
                onPremiumClosed(s);
                PremiumState.counter++;
            }
        }
    }

    @Override
    public final void onLocationReceived(Location location) {
        Log.d("Myulo", "onReceivedLatLong: ");
        // Each fix replaces the previous one; only the latest is kept.
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        binding.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // All three extras must be present even though COUNTRY is not read; otherwise the
            // reply is ignored and the earlier selection stays.
            if (data.hasExtra("COUNTRY") && data.hasExtra("CITY") && data.hasExtra("LNT")) {
                String city = data.getStringExtra("CITY");
                destinationLnt = data.getStringExtra("LNT");
                binding.searchCountries.setText(city);
                Log.d("onActivityResult", "onActivityResult: " + city);
                Log.d("onActivityResult", "onActivityResult: " + destinationLnt);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is counted by the gate too, so it can open the subscription screen instead of
        // closing anything.
        premiumCounter("onBackPressClick");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Ends the fetcher's location work when the screen is destroyed.
        locationHelper.stopLocation();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1000) {
            // An empty result array means the request was interrupted, and it is handled like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean hasLocationPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                // Only fine location was requested, but a grant of either fine or coarse is enough
                // to start the fetch.
                boolean hasApproximateLocationPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (hasLocationPermission || hasApproximateLocationPermission) {
                    locationHelper.fetchLocation();
                }
            } else {
                // On denial the spinner stops, and no fix will arrive until location is requested
                // again.
                binding.loadingBar.setVisibility(View.GONE);
                Toast.makeText(this, "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
