/*
 * Lets the user choose a start and an end place on a separate selection screen, then opens a route
 * between them as a maps web link and records the pair in search history. Tapping either search
 * field opens SelectionActivity with request code 101 or 102, and onActivityResult writes the
 * returned city name into that field and keeps the returned LNT string in startLnt or endLnt. The
 * start button opens the confirmation dialog only once both fields have text, and the dialog's
 * open button saves history and launches the view intent. Every tap passes through premiumCounter,
 * which may show the subscription screen instead of running the action.
 */
package com.torriza.gpsnavigation.routeFinder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.geonames.SelectionActivity;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;
import com.google.android.material.snackbar.Snackbar;

import databinding.CustomToolbarBinding;
import databinding.PermissionDialogBinding;
import databinding.RouteFinderBinding;
import history.SearchHistoryStore;
import app.billing.PremiumPrefs;
import app.billing.ResultDispatcher;
import premium.PremiumState;

public class RouteFinder extends AppCompatActivity {

    public RouteFinderBinding binding;
    /**
     * Gets a start and end name pair each time the user confirms a route.
     */
    public SearchHistoryStore routeSaver;
    /**
     * Empty until a start place is picked; only onActivityResult sets it, and it is inserted
     * unchanged into the route URL.
     */
    public String startLnt = "";
    /**
     * Same as startLnt for the end place, filled from the result for request code 102.
     */
    public String endLnt = "";

    /**
     * Despite its name this launcher opens the subscription screen from premiumCounter; place
     * selection uses startActivityForResult with codes 101 and 102.
     */
    public ActivityResultLauncher<Intent> selectionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ResultDispatcher(4, this));

    /**
     * The value PremiumState.counter is reset to after the subscription screen is shown.
     */
    public static final int defaultFlag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Bind the views, failing on the first missing ID
        View rootView = getLayoutInflater().inflate(R.layout.activity_route_finder, null, false);
        // missingId always holds the ID of the last lookup tried, so when the nesting ends early
        // it names the first absent view.
        RouteFinderBinding inflated = null;
        int missingId = R.id.crossIconEndRoute;
        // Several views are only checked for presence here and are not stored in the binding; the
        // binding keeps the root, toolbar, permission dialog and the three text views.
        if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.crossIconEndRoute) != null) {
            missingId = R.id.crossIconStartRoute;
            if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.crossIconStartRoute) != null) {
                missingId = R.id.customToolbar;
                View toolbarView = ViewBindings.findChildViewById(rootView, R.id.customToolbar);
                if (toolbarView != null) {
                    CustomToolbarBinding toolbarBinding = CustomToolbarBinding.bind(toolbarView);
                    missingId = R.id.permissionDialog;
                    View permissionView = ViewBindings.findChildViewById(rootView, R.id.permissionDialog);
                    if (permissionView != null) {
                        PermissionDialogBinding permissionBinding = PermissionDialogBinding.bind(permissionView);
                        missingId = R.id.routeHeaderText;
                        if ((TextView) ViewBindings.findChildViewById(rootView, R.id.routeHeaderText) != null) {
                            missingId = R.id.routeIconLayout;
                            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.routeIconLayout) != null) {
                                missingId = R.id.searchBarEndRoute;
                                if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.searchBarEndRoute) != null) {
                                    missingId = R.id.searchBarStartRoute;
                                    if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.searchBarStartRoute) != null) {
                                        missingId = R.id.searchEndRoute;
                                        TextView searchEndRoute = (TextView) ViewBindings.findChildViewById(rootView, R.id.searchEndRoute);
                                        if (searchEndRoute != null) {
                                            missingId = R.id.searchStartRoute;
                                            TextView searchStartRoute = (TextView) ViewBindings.findChildViewById(rootView, R.id.searchStartRoute);
                                            if (searchStartRoute != null) {
                                                missingId = R.id.shareLiveRoute;
                                                TextView shareLiveRoute = (TextView) ViewBindings.findChildViewById(rootView, R.id.shareLiveRoute);
                                                if (shareLiveRoute != null) {
                                                    missingId = R.id.startRouteLayout;
                                                    if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.startRouteLayout) != null) {
                                                        inflated = new RouteFinderBinding((RelativeLayout) rootView,
                                                                toolbarBinding, permissionBinding, searchEndRoute,
                                                                searchStartRoute, shareLiveRoute);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fails fast with the resource name of the first missing view.
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView(rootView);
        routeSaver = new SearchHistoryStore(this);

        ((TextView) binding.customToolbar.titleText).setText(getIntent().getExtras().getString("route"));
        binding.customToolbar.backButton.setOnClickListener(v -> premiumCounter("backArrowClick"));
        binding.customToolbar.premiumButton.setOnClickListener(v -> {
            Intent in = new Intent(this, Subscription.class);
            startActivity(in);
        });

        // A search action with text is consumed and does nothing else; an empty field or another
        // action returns false so the default editor handling runs.
        binding.searchStartRoute.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String text = binding.searchStartRoute.getText().toString();
                        if (!text.isEmpty()) {
                            return true;
                        }
                    }
                    return false;
                }
        );

        binding.searchEndRoute.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String text = binding.searchEndRoute.getText().toString();
                        if (!text.isEmpty()) {
                            return true;
                        }
                    }
                    return false;
                }
        );


        // Both fields open the selection screen when tapped; startBtnClick below checks their
        // text.
        binding.searchStartRoute.setOnClickListener(v -> premiumCounter("startRouteClick"));
        binding.searchEndRoute.setOnClickListener(v -> premiumCounter("endRouteClick"));
        binding.shareLiveRoute.setOnClickListener(v -> premiumCounter("startBtnClick"));
        binding.permissionDialog.openButton.setOnClickListener(v -> premiumCounter("permissionOpenBtnClick"));
        binding.permissionDialog.cancelButton.setOnClickListener(v -> premiumCounter("permissionCancelBtnClick"));
    }

    /**
     * Runs the UI action for a click name from premiumCounter; a name not listed below does
     * nothing.
     */
    public final void onPremiumClosed(String action) {
        switch (action) {
            case "startBtnClick":
                // Both fields must have text, e.g. only a start place chosen shows the no-text
                // snackbar and no dialog.
                if (binding.searchStartRoute.getText().toString().isEmpty() || binding.searchEndRoute.getText().toString().isEmpty()) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.no_text, Snackbar.LENGTH_SHORT).show();
                } else {
                    binding.permissionDialog.root.setVisibility(View.VISIBLE);
                }
                break;

            case "backPressClick":
                // Back closes the confirmation dialog first, and only closes the screen when it is
                // hidden.
                if (binding.permissionDialog.root.getVisibility() == View.VISIBLE) {
                    binding.permissionDialog.root.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;

            case "backArrowClick":
                finish();
                break;

            case "startRouteClick":
                startActivityForResult(new Intent(this, SelectionActivity.class), 101);
                break;

            case "endRouteClick":
                startActivityForResult(new Intent(this, SelectionActivity.class), 102);
                break;

            case "permissionOpenBtnClick":
                // The history gets the visible field texts, while the URL below uses startLnt and
                // endLnt, which only the selection results set.
                String startPlace = binding.searchStartRoute.getText().toString();
                String endPlace = binding.searchEndRoute.getText().toString();
                routeSaver.save(startPlace, endPlace);
                // The LNT strings are appended without encoding, so start A and end B give
                // saddr=A&daddr=B in the query.
                Uri gmmIntentUri = Uri.parse(new StringBuilder("http://maps.google.com/maps?saddr=")
                        .append(startLnt).append("&daddr=").append(endLnt).toString());
                startActivity(new Intent(Intent.ACTION_VIEW, gmmIntentUri));
                binding.permissionDialog.root.setVisibility(View.GONE);
                break;

            case "permissionCancelBtnClick":
                binding.permissionDialog.root.setVisibility(View.GONE);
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
                intent.putExtra("premiumCounterAction", action);
                intent.putExtra("premiumCounterBoolean", true);
                selectionLauncher.launch(intent);
                // PremiumState.counter is static, so this shares one count with the nearby-places
                // screen.
                PremiumState.counter = defaultFlag;
            } else {
                onPremiumClosed(action);
                PremiumState.counter++;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is tested before data is read, so a cancelled pick returning null data is
        // skipped; all three extras must be present even though COUNTRY is not read.
        if (requestCode == 101 && resultCode == RESULT_OK &&
                data.hasExtra("COUNTRY") && data.hasExtra("CITY") && data.hasExtra("LNT")) {
            String cityName = data.getStringExtra("CITY");
            // The coordinate string kept here feeds the saddr part of the route URL.
            startLnt = data.getStringExtra("LNT");
            binding.searchStartRoute.setText(cityName);
            Log.d("onActivityResult", "onActivityResult: " + cityName);
        }
        // Same as above for the end place picked with code 102; a result fills only the field
        // whose code it carries.
        if (requestCode == 102 && resultCode == RESULT_OK &&
                data.hasExtra("COUNTRY") && data.hasExtra("CITY") && data.hasExtra("LNT")) {
            String cityName = data.getStringExtra("CITY");
            endLnt = data.getStringExtra("LNT");
            binding.searchEndRoute.setText(cityName);
            Log.d("onActivityResult", "onActivityResult: " + cityName);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back goes through premiumCounter like the buttons, so it can also open the subscription
        // screen.
        premiumCounter("backPressClick");
    }
}
