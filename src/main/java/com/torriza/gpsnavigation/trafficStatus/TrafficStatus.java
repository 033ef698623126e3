/*
 * Shows a full-screen Google map with controls to center on the user, search a place by name,
 * switch map type, toggle the traffic layer and leave. onCreate builds the view binding by hand,
 * asks the map fragment for its map and creates a LocationFetcher, then wires the controls.
 * onMapReady stores the map and requests a first position, and onLocationReceived centers the
 * camera on it once per request. Until googleMap is set, most handlers only show the Please_update
 * snackbar, and several of them close the map-type picker (differentMaps) first if it is open.
 * Back presses and the back arrow go through premiumCounter, which either runs the exit or clear
 * step in onPremiumClosed or opens the subscription screen instead.
 */
package com.torriza.gpsnavigation.trafficStatus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.billing.PremiumPrefs;
import billing.PremiumResultCallback;
import databinding.RateUsDialogBinding;
import databinding.TrafficStatusBinding;
import app.location.LocationFetcher;
import premium.PremiumState;

import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.List;

/**
 * Serves as its own map-ready and location callback, so both the map fragment and the
 * LocationFetcher report back into this activity.
 */
public class TrafficStatus extends FragmentActivity implements OnMapReadyCallback, LocationFetcher.LocationCallback {
    /**
     * PremiumState.counter is set back to this value each time the subscription screen is launched.
     */
    public static final int UNSET = 0;
    /**
     * Shared zoom for centering on the user's position and for jumping to a search result.
     */
    public int zoomLevel = 17;
    public TrafficStatusBinding binding;
    /**
     * Stays null until onMapReady runs, and the handlers test it before touching the map.
     */
    public GoogleMap googleMap;
    public LocationFetcher gpsHelper;
    /**
     * Changed only by the trafficLights handler, which flips it together with the map's traffic
     * layer and the icon tint, so all three stay in step.
     */
    public boolean trafficEnabled = false;
    /**
     * Starts true so the first fix centers the camera. onLocationReceived clears it after one
     * move, and a tap on currentAddress sets it again, so later fixes do not pull the camera until
     * the user asks.
     */
    public boolean centerOnNextFix = true;
    /**
     * Set by the mapTypes handler. Other handlers hide differentMaps directly, so a tap on
     * mapTypes reads the picker's own visibility.
     */
    public boolean layersVisible = false;

    /**
     * Registered as a field initializer, which runs while the activity is constructed, before it
     * is started, as registerForActivityResult requires; the result goes to a
     * PremiumResultCallback holding this activity.
     */
    public ActivityResultLauncher<Intent> subscriptionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new PremiumResultCallback(4, this)
            );

    @Override
    public final void onMapReady(GoogleMap held) {
        googleMap = held;
        try {
            // Clears whatever the map already shows through its delegate, wrapping the checked
            // RemoteException in the unchecked RuntimeRemoteException, the same pattern addMarker
            // uses below.
            googleMap.delegate.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Same type the defaultMap picker entry sets, so the map opens in the default choice.
        googleMap.setMapType(4);

        // With GPS off only a snackbar appears and no request is made; a later tap on
        // currentAddress then shows the GPS prompt instead.
        if (gpsHelper.isGpsEnabled()) {
            requestLocation();
        } else {
            showSnackbar(R.string.no_gps_available);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; the flags then make the window
        // fullscreen and keep the keyboard hidden on entry.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Inflated with no parent and not attached; it becomes the content view only after every
        // required child is found.
        View rootView = getLayoutInflater().inflate(R.layout.activity_traffic_status, null, false);
        // missingId holds the id being looked up; it is reset to 0 once every view was found
        int missingId;
        // Each step stores the id before the search, so a break leaves the id of the first view
        // not found, and the later lookups are skipped.
        lookup:
        {
            missingId = R.id.backIconTraffic;
            ImageView backIconTraffic = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (backIconTraffic == null) {
                break lookup;
            }
            missingId = R.id.crossIconTraffic;
            ImageView crossIconTraffic = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (crossIconTraffic == null) {
                break lookup;
            }
            missingId = R.id.currentAddress;
            ImageView currentAddress = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (currentAddress == null) {
                break lookup;
            }
            missingId = R.id.defaultMap;
            LinearLayout defaultMap = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (defaultMap == null) {
                break lookup;
            }
            missingId = R.id.defaultMap2;
            // Checked for presence only; this view is not passed to the binding, like the other
            // unnamed lookups below.
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = R.id.defaultMapImage;
            ImageView defaultMapImage = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (defaultMapImage == null) {
                break lookup;
            }
            missingId = R.id.defaultMapText;
            TextView defaultMapText = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (defaultMapText == null) {
                break lookup;
            }
            missingId = R.id.defaultMapText2;
            if ((TextView) ViewBindings.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = R.id.differentMaps;
            RelativeLayout differentMaps = (RelativeLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (differentMaps == null) {
                break lookup;
            }
            missingId = R.id.mapTypes;
            ImageView mapTypes = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (mapTypes == null) {
                break lookup;
            }
            missingId = R.id.networkCheckLayout;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = R.id.noNetworkAvailable;
            if ((TextView) ViewBindings.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = R.id.progressBar;
            if ((ProgressBar) ViewBindings.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = R.id.progressLayout;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = R.id.rateUsDialog;
            View rateUsDialogView = ViewBindings.findChildViewById(rootView, missingId);
            if (rateUsDialogView == null) {
                break lookup;
            }
            // The included dialog gets its own binding, so its buttons and text are reached as
            // binding.rateUsDialog.
            RateUsDialogBinding rateUsDialog = RateUsDialogBinding.bind(rateUsDialogView);
            missingId = R.id.satellite;
            LinearLayout satellite = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (satellite == null) {
                break lookup;
            }
            missingId = R.id.satelliteImage;
            ImageView satelliteImage = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (satelliteImage == null) {
                break lookup;
            }
            missingId = R.id.satelliteText;
            TextView satelliteText = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (satelliteText == null) {
                break lookup;
            }
            missingId = R.id.searchBarTraffic;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, missingId) == null) {
                break lookup;
            }
            missingId = R.id.searchCountriesTraffic;
            EditText searchCountriesTraffic = (EditText) ViewBindings.findChildViewById(rootView, missingId);
            if (searchCountriesTraffic == null) {
                break lookup;
            }
            missingId = R.id.searchIconTraffic;
            ImageView searchIconTraffic = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (searchIconTraffic == null) {
                break lookup;
            }
            missingId = R.id.terrain;
            LinearLayout terrain = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (terrain == null) {
                break lookup;
            }
            missingId = R.id.terrainImage;
            ImageView terrainImage = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (terrainImage == null) {
                break lookup;
            }
            missingId = R.id.terrainText;
            TextView terrainText = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (terrainText == null) {
                break lookup;
            }
            missingId = R.id.trafficLights;
            ImageView trafficLights = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (trafficLights == null) {
                break lookup;
            }
            // The root is cast to RelativeLayout, so the layout's top element must be one;
            // arguments follow the constructor's order.
            binding = new TrafficStatusBinding((RelativeLayout) rootView, backIconTraffic, crossIconTraffic,
                    currentAddress, defaultMap, defaultMapImage, defaultMapText, differentMaps, mapTypes,
                    rateUsDialog, satellite, satelliteImage, satelliteText, searchCountriesTraffic,
                    searchIconTraffic, terrain, terrainImage, terrainText, trafficLights);
            // Reaching here means every lookup succeeded, so the check below passes.
            missingId = 0;
        }
        if (missingId != 0) {
            // The id is turned into its resource name for the message, so a layout that lacks a
            // required view fails at once in onCreate.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }
        setContentView(rootView);

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // This activity is both the context and the listener, so fixes arrive in
        // onLocationReceived.
        gpsHelper = new LocationFetcher(this, this);

        // The rate-us dialog is reused as a GPS-off prompt: its rating view is hidden, the message
        // replaced, Cancel only hides it, and the second button hides it and opens the system
        // location settings.
        binding.rateUsDialog.ratingView.setVisibility(View.GONE);
        binding.rateUsDialog.messageText.setText("GPS is disable,\n to turn on GPS go to settings");
        binding.rateUsDialog.messageText.setGravity(Gravity.CENTER);
        binding.rateUsDialog.cancelButton.setText(R.string.cancel);
        binding.rateUsDialog.cancelButton.setOnClickListener(v -> binding.rateUsDialog.root.setVisibility(View.GONE));
        binding.rateUsDialog.submitButton.setText(R.string.settings);
        binding.rateUsDialog.submitButton.setOnClickListener(v -> {
            binding.rateUsDialog.root.setVisibility(View.GONE);
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        });

        // While the picker is open, a tap only closes it. Otherwise it re-arms centerOnNextFix and
        // checks the network, then GPS, showing the GPS prompt when GPS is off; requestLocation
        // checks the network once more.
        binding.currentAddress.setOnClickListener(view -> {
            if (googleMap != null) {
                if (binding.differentMaps.getVisibility() == View.VISIBLE) {
                    binding.differentMaps.setVisibility(View.GONE);
                } else {
                    centerOnNextFix = true;
                    if (isNetworkAvailable(this)) {
                        if (gpsHelper.isGpsEnabled()) {
                            requestLocation();
                        } else {
                            binding.rateUsDialog.root.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showSnackbar(R.string.no_network_available);
                    }
                }
            } else {
                showSnackbar(R.string.Please_update);
            }
        });
        binding.crossIconTraffic.setOnClickListener(v -> {
            // Clearing the text fires the TextWatcher below, which swaps the cross back to the
            // search icon.
            binding.searchCountriesTraffic.getText().clear();
        });
        binding.backIconTraffic.setOnClickListener(v -> {
            // Counted by the same premium counter as the system back key, with its own action
            // name.
            premiumCounter("backArrowClick");
        });
        binding.differentMaps.setOnClickListener(v -> {
            // A click listener makes the picker clickable, so taps on its background are consumed
            // here and leave it open.
            binding.differentMaps.setVisibility(View.VISIBLE);
        });
        // Hides the keyboard, then toggles the picker by its current visibility rather than by
        // layersVisible.
        binding.mapTypes.setOnClickListener(view -> {
            if (googleMap != null) {
                hideKeyboard(this);
                if (binding.differentMaps.getVisibility() != View.VISIBLE) {
                    binding.differentMaps.setVisibility(View.VISIBLE);
                    layersVisible = true;
                } else {
                    binding.differentMaps.setVisibility(View.GONE);
                    layersVisible = false;
                }
            } else {
                showSnackbar(R.string.Please_update);
            }
        });
        // Each of the three map-type entries highlights its own image and text, resets the other
        // two, closes the picker and then sets the map type, so exactly one entry looks selected.
        binding.terrain.setOnClickListener(v -> {
            if (googleMap != null) {
                binding.terrainImage.setBackgroundResource(R.drawable.map_type_background);
                binding.satelliteImage.setBackgroundResource(R.drawable.background_radius_five);
                binding.defaultMapImage.setBackgroundResource(R.drawable.background_radius_five);
                binding.terrainText.setTextColor(ContextCompat.getColor(this, R.color.map_color));
                binding.satelliteText.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                binding.defaultMapText.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                binding.differentMaps.setVisibility(View.GONE);

                googleMap.setMapType(3);
            } else {
                showSnackbar(R.string.Please_update);
            }
        });
        // Same pattern as terrain; type 4 matches the one set in onMapReady.
        binding.defaultMap.setOnClickListener(v -> {
            if (googleMap != null) {
                binding.defaultMapImage.setBackgroundResource(R.drawable.map_type_background);
                binding.terrainImage.setBackgroundResource(R.drawable.background_radius_five);
                binding.satelliteImage.setBackgroundResource(R.drawable.background_radius_five);
                binding.defaultMapText.setTextColor(ContextCompat.getColor(this, R.color.map_color));
                binding.terrainText.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                binding.satelliteText.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                binding.differentMaps.setVisibility(View.GONE);

                googleMap.setMapType(4);
            } else {
                showSnackbar(R.string.Please_update);
            }

        });
        // Same pattern as terrain, with this entry highlighted and type 2.
        binding.satellite.setOnClickListener(v -> {
            if (googleMap != null) {
                binding.satelliteImage.setBackgroundResource(R.drawable.map_type_background);
                binding.terrainImage.setBackgroundResource(R.drawable.background_radius_five);
                binding.defaultMapImage.setBackgroundResource(R.drawable.background_radius_five);
                binding.satelliteText.setTextColor(ContextCompat.getColor(this, R.color.map_color));
                binding.terrainText.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                binding.defaultMapText.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                binding.differentMaps.setVisibility(View.GONE);

                googleMap.setMapType(2);
            } else {
                showSnackbar(R.string.Please_update);
            }
        });
        // As with currentAddress, an open picker makes the first tap only close it. Otherwise the
        // tint, the map's traffic layer and trafficEnabled change together; switching off tints
        // the icon with a fixed color rather than a resource.
        binding.trafficLights.setOnClickListener(v -> {
            if (googleMap != null) {
                if (binding.differentMaps.getVisibility() == View.VISIBLE) {
                    binding.differentMaps.setVisibility(View.GONE);
                } else {
                    if (!trafficEnabled) {
                        binding.trafficLights.setColorFilter(ContextCompat.getColor(this, R.color.traffic_enable));
                        googleMap.setTrafficEnabled(true);
                        trafficEnabled = true;
                    } else {
                        binding.trafficLights.setColorFilter(Color.parseColor("#646464"));
                        googleMap.setTrafficEnabled(false);
                        trafficEnabled = false;
                    }
                }
            } else {
                showSnackbar(R.string.Please_update);
            }
        });
        // Network is checked before the action id, so any editor action while offline shows the
        // snackbar. Only IME_ACTION_SEARCH is consumed with true, even when the trimmed text is
        // empty and nothing else happens; other actions return false and keep their default
        // handling.
        binding.searchCountriesTraffic.setOnEditorActionListener((v, actionId, event) -> {
            if (googleMap != null) {
                if (isNetworkAvailable(this)) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        binding.differentMaps.setVisibility(View.GONE);
                        hideKeyboard(this);
                        String location = binding.searchCountriesTraffic.getText().toString().trim();
                        if (!location.isEmpty()) {
                            Geocoder gc = new Geocoder(this);
                            try {
                                // Runs the lookup on the UI thread and asks for at most one match,
                                // so only index 0 is ever read.
                                List<Address> list = gc.getFromLocationName(location, 1);
                                if (list.size() > 0) {
                                    Address address = list.get(0);
                                    LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                                    // The camera moves before the marker is added. Markers from
                                    // earlier searches stay, since only onMapReady clears the map.
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position = latLng;
                                    // The marker title is the trimmed search text, not the address
                                    // the geocoder returned.
                                    markerOptions.title = location;
                                    try {
                                        googleMap.delegate.addMarker(markerOptions);
                                    } catch (RemoteException remoteException) {
                                        throw new RuntimeRemoteException(remoteException);
                                    }
                                } else {
                                    // No match shows a toast. An IOException below, from a
                                    // geocoder that can't be reached, shows the no-network snackbar.
                                    Toast.makeText(this, "Invalid", Toast.LENGTH_SHORT).show();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                showSnackbar(R.string.no_network_available);
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    showSnackbar(R.string.no_network_available);
                    return false;
                }
            } else {
                // With no map yet, the keyboard is hidden before the snackbar so the message is
                // not covered.
                hideKeyboard(this);
                showSnackbar(R.string.Please_update);
                return false;
            }
        });
        binding.searchCountriesTraffic.setOnClickListener(v -> {
            // A tap in the search field closes an open picker but keeps the field usable.
            if (binding.differentMaps.getVisibility() == View.VISIBLE) {
                binding.differentMaps.setVisibility(View.GONE);
            }
        });
        binding.searchCountriesTraffic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // INVISIBLE, not GONE, so the two icons keep their space and the field does not
                // shift as text comes and goes.
                if (s.length() > 0) {
                    binding.searchIconTraffic.setVisibility(View.INVISIBLE);
                    binding.crossIconTraffic.setVisibility(View.VISIBLE);
                } else {
                    binding.searchIconTraffic.setVisibility(View.VISIBLE);
                    binding.crossIconTraffic.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs the step counted in premiumCounter. For backPressClick it first closes the GPS prompt
     * and the picker together if either is open, finishing only when both are hidden. For
     * backArrowClick it first clears non-empty search text, finishing only when the field is
     * empty. Any other action does nothing.
     */
    public final void onPremiumClosed(String action) {
        if (action.equals("backPressClick")) {
            if (binding.rateUsDialog.root.getVisibility() == View.VISIBLE || binding.differentMaps.getVisibility() == View.VISIBLE) {
                binding.rateUsDialog.root.setVisibility(View.GONE);
                binding.differentMaps.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else if (action.equals("backArrowClick")) {
            if (binding.searchCountriesTraffic.getText().length() > 0) {
                binding.searchCountriesTraffic.getText().clear();
            } else {
                finish();
            }
        }
    }

    /**
     * Purchased users always get the action at once. For others, the action runs directly and the
     * shared static PremiumState.counter goes up, until it equals the stored counter. Then the
     * subscription screen is launched with the action as an extra, this method does not run the
     * action, and the count restarts at UNSET. Example: with a stored counter of 3, presses at
     * counts 0, 1 and 2 act directly, and the press at 3 opens the screen and resets the count to
     * 0.
     */
    public final void premiumCounter(String backPressClick) {
        if (PremiumPrefs.getInstance(this).isPurchased()) {
            onPremiumClosed(backPressClick);
        } else {
            if (PremiumPrefs.getInstance(this).getPremiumCounter() == PremiumState.counter) {
                Intent intent = new Intent(this, Subscription.class);
                // The pending action is not run here; it goes with the intent under
                // premiumCounterAction.
                intent.putExtra("premiumCounterAction", backPressClick);
                intent.putExtra("premiumCounterBoolean", true);
                subscriptionLauncher.launch(intent);

                PremiumState.counter = UNSET;
            } else {
                onPremiumClosed(backPressClick);
                PremiumState.counter++;
            }
        }
    }

    @Override
    public final void onLocationReceived(Location location) {
        // Only the first fix after centerOnNextFix is set moves the camera, at zoomLevel.
        if (centerOnNextFix) {
            LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current, zoomLevel));
            centerOnNextFix = false;
        }
    }

    /**
     * Needs a connection first, then fine-location permission. Without the permission, it asks
     * with request code 1000, and onRequestPermissionsResult starts the fetch when the user grants
     * it, so the first fix waits for that dialog.
     */
    public final void requestLocation() {
        if (isNetworkAvailable(this)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                gpsHelper.fetchLocation();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
            }
        } else {
            showSnackbar(R.string.no_network_available);
        }
    }

    public final void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View stands in so getWindowToken has a receiver.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network at all, since getActiveNetworkInfo returns null
        // then; true only when one exists and reports connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();

    }

    public final void showSnackbar(int resId) {
        // Anchored to the activity's content root, so it works whatever view has focus.
        Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public final void onBackPressed() {
        // The system back key may open the subscription screen instead of closing overlays or the
        // activity, depending on the counter.
        premiumCounter("backPressClick");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the fetcher when the activity is destroyed, so fixes no longer reach this
        // activity.
        gpsHelper.stopLocation();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the request code used in requestLocation. An empty result array, as when
        // the dialog is cancelled, counts as a denial and shows the toast; on a grant, either fine
        // or coarse permission is accepted before fetching.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    gpsHelper.fetchLocation();
                }
            } else {
                Toast.makeText(this, "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
