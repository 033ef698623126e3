/*
 * Shows a map centred on the device's position or on a searched place, fills two text views with
 * the reverse-geocoded address and sub-locality, and shares that address as plain text. onCreate
 * wires the views and asks for the map; onMapReady then installs camera listeners and calls
 * requestLocation, which checks the network and the fine-location permission before
 * LocationFetcher reports to onLocationReceived. The firstFix flag lets a single fix move the
 * camera until the location button raises it again. addressText and subLocality are shared by the
 * geocoding methods and the share button, and back actions pass through premiumCounter before
 * onPremiumClosed acts on them.
 */
package com.torriza.gpsnavigation.shareLiveLocation;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;
import com.google.android.gms.maps.CameraIdleListenerWrapper;
import com.google.android.gms.maps.CameraMoveListenerWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.snackbar.Snackbar;

import app.billing.PremiumPrefs;
import billing.PremiumResultCallback;
import databinding.ActivityShareLiveLocationBinding;
import databinding.RateUsDialogBinding;
import premium.PremiumState;
import app.location.LocationFetcher;

import java.io.IOException;
import java.util.List;

public class ShareLiveLocation extends FragmentActivity implements OnMapReadyCallback, LocationFetcher.LocationCallback
{
    public ActivityShareLiveLocationBinding binding;
    public GoogleMap map;
    public LocationFetcher locationHelper;
    /**
     * Set only from a fix taken while firstFix is true; searches move the camera without changing
     * it.
     */
    public LatLng currentLatLng;
    /**
     * Results of the last successful reverse geocode. A failed lookup leaves them as they were, so
     * the share button sends the most recent address found by a fix or a search, or the empty
     * string before any.
     */
    public String addressText = "", subLocality = "";
    /**
     * Zoom used for both the fix and the search camera moves.
     */
    public int zoomLevel = 17;
    /**
     * firstFix starts true so that the first fix centres the map.
     */
    public boolean firstFix = true, locating = true, pendingCheck = true;
    public static final int defaultIndex = 0;
    /**
     * Registered in a field initializer so it exists before the activity starts; results go to
     * PremiumResultCallback with this screen as its callback.
     */
    public ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PremiumResultCallback(5, this));

    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the keyboard down when the screen opens, even though the layout has a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Several lookups below discard their result; they still make onCreate fail with the
        // resource name if the layout lacks those views.
        View root = getLayoutInflater().inflate(R.layout.activity_share_live_location, null, false);
        ImageView backIconAddress = (ImageView) requireView(root, R.id.backIconAddress);
        ImageView crossIconAddress = (ImageView) requireView(root, R.id.crossIconAddress);
        ImageView currentAddress = (ImageView) requireView(root, R.id.currentAddress);
        LottieAnimationView lottieMain = (LottieAnimationView) requireView(root, R.id.lottie_main);
        requireView(root, R.id.mapsPin);
        requireView(root, R.id.networkCheckLayout);
        requireView(root, R.id.noNetworkAvailable);
        RateUsDialogBinding rateUsDialog = RateUsDialogBinding.bind(requireView(root, R.id.rateUsDialog));
        requireView(root, R.id.searchBarAddress);
        EditText searchCountriesAddress = (EditText) requireView(root, R.id.searchCountriesAddress);
        ImageView searchIconAddress = (ImageView) requireView(root, R.id.searchIconAddress);
        RelativeLayout shareAddressLayout = (RelativeLayout) requireView(root, R.id.shareAddressLayout);
        TextView shareAddressText = (TextView) requireView(root, R.id.shareAddressText);
        TextView shareLiveAddress = (TextView) requireView(root, R.id.shareLiveAddress);
        TextView shareLocalText = (TextView) requireView(root, R.id.shareLocalText);
        RelativeLayout shareTextLayout = (RelativeLayout) requireView(root, R.id.shareTextLayout);
        binding = new ActivityShareLiveLocationBinding((RelativeLayout) root, backIconAddress, crossIconAddress,
                currentAddress, lottieMain, rateUsDialog, searchCountriesAddress, searchIconAddress,
                shareAddressLayout, shareAddressText, shareLiveAddress, shareLocalText, shareTextLayout);
        setContentView(root);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then map is null, which the location button
        // and the search action guard against with a Please_update snackbar.
        mapFragment.getMapAsync(this);
        // This activity is also the callback, so fixes are delivered to onLocationReceived.
        locationHelper = new LocationFetcher(this, this);

        // The rate-us dialog layout is reused as the GPS-off prompt: its rating view is hidden,
        // cancel only closes it, and submit closes it and opens the system location settings.
        binding.rateUsDialog.ratingView.setVisibility(View.GONE);
        binding.rateUsDialog.messageText.setText("GPS is disable,\n to turn on GPS go to settings");
        binding.rateUsDialog.messageText.setGravity(Gravity.CENTER);
        binding.rateUsDialog.cancelButton.setText(R.string.cancel);
        binding.rateUsDialog.cancelButton.setOnClickListener(v -> binding.rateUsDialog.root.setVisibility(View.GONE));
        binding.rateUsDialog.submitButton.setText(R.string.settings);
        binding.rateUsDialog.submitButton.setOnClickListener(v -> {
            binding.rateUsDialog.root.setVisibility(View.GONE);
            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(myIntent);
        });

        binding.shareLiveAddress.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Sends addressText, the same value last written to shareAddressText by
                // getAddress.
                String shareText = addressText;

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        // Raising firstFix makes the next fix recentre the map. No network gives a snackbar, GPS
        // off shows the settings prompt, and any exception from this chain is only printed.
        binding.currentAddress.setOnClickListener(v -> {
            try {
                if (map != null) {
                    firstFix = true;
                    if (isNetworkAvailable(this)) {
                        if (locationHelper.isGpsEnabled()) requestLocation();
                        else binding.rateUsDialog.root.setVisibility(View.VISIBLE);
                    } else showSnackbar(R.string.no_network_available);
                } else showSnackbar(R.string.Please_update);
            } catch(Exception e) {e.printStackTrace();

            }
        });

        // Clearing the text also fires the watcher below, which swaps the cross back for the
        // search icon.
        binding.crossIconAddress.setOnClickListener(v -> binding.searchCountriesAddress.getText().clear());
        binding.backIconAddress.setOnClickListener(v -> premiumCounter("backArrowClick"));

        // Returning true consumes the editor action. A search with text geocodes it to at most one
        // match, moves the camera there and reverse-geocodes that point, so the address shown is
        // the geocoder's and not the typed string. Empty text and a geocoder IOException still
        // return true; any other action, no network or no map returns false.
        binding.searchCountriesAddress.setOnEditorActionListener((v, actionId, event) -> {
            if (map != null) {
                if (isNetworkAvailable(this)) {
                    // The share bar is shown for any editor action while online, before the action
                    // id is checked.
                    binding.shareTextLayout.setVisibility(View.VISIBLE);
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideKeyboard();
                        String addressString = binding.searchCountriesAddress.getText().toString().trim();
                        if (!addressString.isEmpty()) {
                            Geocoder geocoder = new Geocoder(this);
                            try {
                                // No match shows an Invalid toast and leaves the camera and texts
                                // where they were.
                                List<Address> addressList = geocoder.getFromLocationName(addressString, 1);
                                if (addressList.size() > 0) {
                                    Address address = addressList.get(0);
                                    LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
                                    binding.shareAddressText.setText(getAddress(latLng.latitude, latLng.longitude));
                                    binding.shareLocalText.setText(getSubLocality2(latLng.latitude, latLng.longitude));
                                } else Toast.makeText(this, "Invalid", Toast.LENGTH_SHORT).show();

                                return true;
                            } catch (IOException e) {
                                e.printStackTrace();
                                showSnackbar(R.string.no_network_available);
                            }
                        }
                        return true;
                    }

                    else return false;

                }
                else {
                    binding.shareTextLayout.setVisibility(View.INVISIBLE);
                    showSnackbar(R.string.no_network_available);

                }
            }

            else {
                hideKeyboard();
                showSnackbar(R.string.Please_update);

            }

            return false;

        });

        binding.searchCountriesAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only one of the search and cross icons is visible at a time, chosen by whether
                // the box has any text.
                if (charSequence.length() > 0) {
                    binding.searchIconAddress.setVisibility(View.INVISIBLE);
                    binding.crossIconAddress.setVisibility(View.VISIBLE);
                } else {
                    binding.searchIconAddress.setVisibility(View.VISIBLE);
                    binding.crossIconAddress.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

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
     * Example: with Paris in the search box, the first back-arrow action clears it and the second
     * finishes; the back key instead closes the GPS prompt first when it is showing. Other action
     * strings are ignored.
     */
    public final void onPremiumClosed(String action) {
        switch (action) {
            case "backPressClick":{
                if (binding.rateUsDialog.root.getVisibility() == View.VISIBLE){
                    binding.rateUsDialog.root.setVisibility(View.GONE);
                }
                else finish();
                break;
            }
            case "backArrowClick":{
                if (binding.searchCountriesAddress.getText().length() > 0) {
                    binding.searchCountriesAddress.getText().clear();
                } else finish();
                break;
            }
        }
    }

    // Opens the subscription screen when the click counter reaches the stored value, otherwise runs the action
    public final void premiumCounter(String action){
        final boolean[] premiumShown = {false};
        if (PremiumPrefs.getInstance(this).isPurchased()) onPremiumClosed(action);
        else {
            // When the stored value equals the shared counter, the subscription screen is launched
            // with the action as an extra and the action is not run here; otherwise it runs at
            // once. Purchased users always run it and leave the counter alone.
            if (PremiumPrefs.getInstance(this).getPremiumCounter() == PremiumState.counter) {
                premiumShown[0] = true;
                Intent intent = new Intent(this, Subscription.class);
                intent.putExtra("premiumCounterAction", action);
                intent.putExtra("premiumCounterBoolean", true);
                premiumLauncher.launch(intent);

            } else {
                onPremiumClosed(action);
            }

            // PremiumState.counter is static and shared with SavedRoute, so clicks on either
            // screen move the same count.
            PremiumState.counter = premiumShown[0] ? 0 : PremiumState.counter + 1;
        }
    }

    /**
     * Installs this screen's camera idle and move listeners. A RemoteException from the map
     * delegate is rethrown unchecked, which ends onMapReady before location is requested.
     */
    @Override public final void onMapReady(GoogleMap googleMap)
    {
        map = googleMap;
        // Map type 4 is GoogleMap.MAP_TYPE_HYBRID.
        map.setMapType(4);

        GoogleMap.OnCameraIdleListener idleListener = new ShareLiveLocationCameraIdleListener(this);
        try {
            map.delegate.setOnCameraIdleListener(new CameraIdleListenerWrapper(idleListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        GoogleMap.OnCameraMoveListener moveListener = new ShareLiveLocationCameraMoveListener(this);
        try {
            map.delegate.setOnCameraMoveListener(new CameraMoveListenerWrapper(moveListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        Log.d("Adfoasduf", "onMapReady: ");
        // Unlike the location button, GPS being off here only shows a snackbar, not the settings
        // prompt.
        if (locationHelper.isGpsEnabled()) requestLocation();
        else showSnackbar(R.string.no_gps_available);
    }

    @Override
    public final void onLocationReceived(Location location) {
        // Fixes that arrive while firstFix is false are ignored, so the camera does not follow the
        // device. Each getAddress or getSubLocality2 call is its own geocoder lookup, and each
        // also refreshes addressText or subLocality.
        if (firstFix) {
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            getAddress(location.getLatitude(), location.getLongitude());
            getSubLocality2(location.getLatitude(), location.getLongitude());
            binding.shareAddressText.setText(getAddress(currentLatLng.latitude, currentLatLng.longitude));
            binding.shareLocalText.setText(getSubLocality2(currentLatLng.latitude, currentLatLng.longitude));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel));
            firstFix = false;

        }

    }

    /**
     * The network is checked before the permission, and without it the share bar is hidden.
     * Request code 1000 must match the check in onRequestPermissionsResult, which starts fetching
     * once the permission is granted.
     */
    public final void requestLocation()
    {
        if (isNetworkAvailable(this)) {
            binding.shareTextLayout.setVisibility(View.VISIBLE);
            if (PermissionChecker.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationHelper.fetchLocation();
            else ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION}, 1000);
        } else {
            binding.shareTextLayout.setVisibility(View.INVISIBLE);
            showSnackbar(R.string.no_network_available);
        }
    }

    /**
     * Uses only the first of at most one result. An empty list throws at get(0); that, like any
     * geocoder failure, is printed and leaves addressText unchanged, so the previous address or
     * the empty string is returned.
     */
    public final String getAddress(Double lat, Double lon) {
        try {
            Geocoder geocoder = new Geocoder(this);
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
            addressText = addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressText;
    }

    /**
     * Same flow as getAddress for subLocality. Address.getSubLocality can return null, which is
     * then stored and returned.
     */
    public final String getSubLocality2(Double lat, Double lon) {
        try {
            Geocoder geocoder = new Geocoder(this);
            List<Address> addresses1 = geocoder.getFromLocation(lat, lon, 1);
            subLocality = addresses1.get(0).getSubLocality();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subLocality;
    }

    public final boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected());
    }

    public final void showSnackbar(int message)
    {
        // Anchored to android.R.id.content, the activity's root content frame.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        // With nothing focused, a fresh View supplies the window token, so the call always has a
        // view to read it from.
        inputManager.hideSoftInputFromWindow(((null == currentFocus) ? new View(this) : currentFocus).getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    @Override public final void onBackPressed()
    {
        // The key is not passed to super; leaving depends on onPremiumClosed calling finish.
        premiumCounter("backPressClick");
    }

    @Override public final void onDestroy()
    {
        super.onDestroy();
        // Ends the location fetching started by requestLocation or by the permission result.
        locationHelper.stopLocation();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outer if has no braces and governs the whole if-else, so the toast shows only for
        // request 1000, when the grant is refused or the result is empty, as happens when the
        // request is cancelled.
        if (requestCode == 1000)
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Either the fine or the coarse permission is enough here, though requestLocation asks
            // only for fine.
            if (PermissionChecker.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || PermissionChecker.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationHelper.fetchLocation();
        } else Toast.makeText(this, "Permission Required", Toast.LENGTH_SHORT).show();
    }

    /**
     * The camera idle listener that OnCameraIdleListenerStub hands this screen's work to.
     */
    public static final class ShareLiveLocationCameraIdleListener implements GoogleMap.OnCameraIdleListener {
        /**
         * The screen this listener was created for.
         */
        public final ShareLiveLocation outer;

        public ShareLiveLocationCameraIdleListener(ShareLiveLocation outer) {
            this.outer = outer;
        }
    }

    /**
     * The camera move listener that OnCameraMoveListenerStub hands this screen's work to.
     */
    public static final class ShareLiveLocationCameraMoveListener implements GoogleMap.OnCameraMoveListener {
        /**
         * The screen this listener was created for.
         */
        public final ShareLiveLocation outer;

        public ShareLiveLocationCameraMoveListener(ShareLiveLocation outer) {
            this.outer = outer;
        }
    }
}
