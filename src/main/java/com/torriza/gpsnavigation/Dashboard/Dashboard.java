/*
 * Runs the app's home screen: onCreate builds the view binding by hand, then wires the toolbar,
 * drawer, rate-us dialog and six feature tiles to string action names that onPremiumClosed
 * switches on. Drawer entries, dialog buttons, the menu button and back go through premiumCounter,
 * which counts clicks in the shared static PremiumState.counter and may open the subscription
 * screen first. The feature tiles go through checkPremiumAndProceed, which uses a per-tile
 * preference flag instead of the counter. When the subscription screen opens, the action rides
 * along in the intent and comes back through premiumLauncher. The five location screens also need
 * a connected network and fine location permission, and pendingFeature carries the chosen screen
 * across the permission prompt.
 */
package com.torriza.gpsnavigation.Dashboard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.billing.PremiumPrefs;
import com.torriza.gpsnavigation.Navigation.Navigation;
import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.nearbyPlaces.NearbyPlaces;
import com.torriza.gpsnavigation.routeFinder.RouteFinder;
import com.torriza.gpsnavigation.savedRoute.SavedRoute;
import com.torriza.gpsnavigation.shareLiveLocation.ShareLiveLocation;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;
import com.torriza.gpsnavigation.trafficStatus.TrafficStatus;
import com.google.android.material.snackbar.Snackbar;

import databinding.CustomToolbarBinding;
import databinding.DashboardBinding;
import databinding.DrawerBinding;
import databinding.RateUsDialogBinding;
import premium.PremiumState;

public class Dashboard extends AppCompatActivity {
    public static final int NO_ACTION_ID = 0;
    /**
     * Star count picked in the rate-us dialog, where 0 means nothing is picked. The star listeners
     * set it to 1 through 5, "rateUsSubmitClick" reads it, and resetRatingStars sets it back to 0.
     */
    public int ratingStars = 0;
    /**
     * Number of the location screen asked for most recently (0 navigation, 1 nearby, 2 traffic, 3
     * route, 4 share). It is written before openFeature runs, so onRequestPermissionsResult still
     * knows which screen to open after the permission prompt.
     */
    public int pendingFeature = 0;
    /**
     * Built by hand in onCreate; every other method reaches its views through this field, so none
     * of them may run before onCreate has assigned it.
     */
    public DashboardBinding binding;
    
    /**
     * Only the paywall's close result (54365) replays the deferred click, and it needs the
     * "premiumCounterActionBack" extra that the subscription screen echoes back. Any other result
     * drops the click, and the counter is left as it was.
     */
    public ActivityResultLauncher<Intent> premiumLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> {
                if (result.getResultCode() == 54365) {
                    Intent data = result.getData();
                    assert data != null;
                    String action = data.getStringExtra("premiumCounterActionBack");
                    assert action != null;
                    // Clearing the counter here means the next counted click starts a new count
                    // toward the stored limit.
                    PremiumState.counter = 0;
                    // The echoed action is replayed as if the user had just clicked. For example,
                    // a back press that opened the paywall still shows the exit dialog once the
                    // paywall closes.
                    onPremiumClosed(action);
                }
            });
    
    /**
     * Opens one of the five location screens, chosen by type 0 through 4; any other type starts
     * nothing. It proceeds only with a connected network and fine location permission already
     * granted. Without the permission it requests it and returns, and onRequestPermissionsResult
     * then opens the screen named by pendingFeature, so callers must set pendingFeature first.
     */
    public final void openFeature(int type) {
        final ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null result means there is no active network, and the && short-circuit keeps
        // isConnected from being called on null.
        final boolean isInternetConnected = (manager.getActiveNetworkInfo() != null) && (manager.getActiveNetworkInfo().isConnected());
        if (isInternetConnected) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The branches are separate ifs rather than else-ifs, but type holds a single
                // value, so at most one of them starts a screen.
                if (type == 0) {
                    Intent intent = new Intent(Dashboard.this, Navigation.class);
                    intent.putExtra("gps", "GPS Navigation");
                    startActivity(intent);
                }
                if (type == 1) {
                    Intent intent = new Intent(Dashboard.this, NearbyPlaces.class);
                    intent.putExtra("nearby", "Nearby Places");
                    startActivity(intent);
                }
                if (type == 2) {
                    startActivity(new Intent(Dashboard.this, TrafficStatus.class));
                }
                if (type == 3) {
                    Intent intent = new Intent(Dashboard.this, RouteFinder.class);
                    intent.putExtra("route", "Route Finder");
                    startActivity(intent);
                }
                if (type == 4) {
                    startActivity(new Intent(Dashboard.this, ShareLiveLocation.class));
                }
            } else {
                // Request code 1000 is what onRequestPermissionsResult checks to recognise the
                // answer to this prompt.
                ActivityCompat.requestPermissions(Dashboard.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
            }
        } else {
            // The snackbar is anchored on the content root, which exists once onCreate has called
            // setContentView.
            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Internet", Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }
    
    // Premium users and features without a paywall go straight on; others see the subscription screen first
    public static void checkPremiumAndProceed(Dashboard dashboard, String action, boolean isFeatureEnabled) {
        boolean premiumStatus = PremiumPrefs.getInstance(dashboard).isPurchased();
        // A false flag means this tile has no paywall. For example, with the navigation flag
        // false, a non-premium user goes straight to onPremiumClosed("navigation"). Unlike
        // premiumCounter, this path never reads or changes PremiumState.counter.
        if (premiumStatus || !isFeatureEnabled) {
            dashboard.onPremiumClosed(action);
        } else {
            Intent intent = new Intent(dashboard, Subscription.class);
            intent.putExtra("premiumCounterAction", action);
            intent.putExtra("premiumCounterBoolean", true);
            // Launching through premiumLauncher instead of startActivity is what lets the close
            // result replay the action later.
            dashboard.premiumLauncher.launch(intent);
        }
    }
    
    /**
     * Hides the dialog, gives every star the ic_filled image and sets ratingStars to 0. The star
     * listeners mark picked stars with ic_starunfilled, so ic_filled is the unpicked look here.
     */
    public final void resetRatingStars() {
        binding.rateUsDialog.root.setVisibility(View.GONE);
        binding.rateUsDialog.star1.setImageResource(R.drawable.ic_filled);
        binding.rateUsDialog.star2.setImageResource(R.drawable.ic_filled);
        binding.rateUsDialog.star3.setImageResource(R.drawable.ic_filled);
        binding.rateUsDialog.star4.setImageResource(R.drawable.ic_filled);
        binding.rateUsDialog.star5.setImageResource(R.drawable.ic_filled);
        ratingStars = 0;
    }
    
    /**
     * Performs the effect of one action name. It is called directly when no paywall applies, and
     * from premiumLauncher when the paywall closes. Names that match no case do nothing, and a
     * null name throws, because a switch on a String calls hashCode.
     */
    public final void onPremiumClosed(String action) {
        switch (action) {
            case "onBackClick":
                // Back first closes whichever overlay is open. Only when both are hidden does it
                // show the dialog in exit mode, so a second back press hides that dialog instead
                // of finishing the activity.
                if (binding.rateUsDialog.root.getVisibility() == View.VISIBLE || binding.drawer.root.getVisibility() == View.VISIBLE) {
                    binding.drawer.root.setVisibility(View.GONE);
                    binding.rateUsDialog.root.setVisibility(View.GONE);
                    resetRatingStars();
                } else {
                    // The cancel label set here is what "rateUsCancelClick" later checks to choose
                    // between finishing the activity and only hiding the dialog.
                    binding.rateUsDialog.cancelButton.setText(R.string.exit);
                    binding.rateUsDialog.messageText.setText(R.string.before_exit);
                    binding.rateUsDialog.root.setVisibility(View.VISIBLE);
                }
                break;
            
            case "dashboardMenuClick":
                binding.drawer.root.setVisibility(View.VISIBLE);
                break;
            
            case "drawerPrivacyPolicyClick": {
                // Each drawer action hides the drawer before acting, so the plain dashboard shows
                // when the user comes back.
                binding.drawer.root.setVisibility(View.GONE);
                Intent intentPrivacy = new Intent(Intent.ACTION_VIEW);
                intentPrivacy.setData(Uri.parse("https://privacy.example/policy"));
                startActivity(intentPrivacy);
                break;
            }
            
            case "drawerUpdateClick": {
                binding.drawer.root.setVisibility(View.GONE);
                Intent intentUpdate = new Intent(Intent.ACTION_VIEW);
                // The store listing link is built from this app's own package name, so it always
                // points at the installed app.
                intentUpdate.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intentUpdate);
                break;
            }
            
            case "drawerFeedbackClick": {
                binding.drawer.root.setVisibility(View.GONE);
                Intent intentFeedback = new Intent(Intent.ACTION_SEND);
                // The MIME type together with setPackage sends this intent to one specific mail
                // app, with the recipient, subject and greeting filled in.
                intentFeedback.setType("plain/text");
                intentFeedback.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intentFeedback.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getString(R.string.app_name));
                intentFeedback.putExtra(Intent.EXTRA_TEXT, "Dear Development Team,\n");
                intentFeedback.setPackage("com.google.android.gm");
                startActivity(intentFeedback);
                break;
            }
            
            case "drawerRateUsClick":
                binding.drawer.root.setVisibility(View.GONE);
                // The same dialog opens here in cancel mode, so its cancel button only hides it
                // instead of finishing the activity.
                binding.rateUsDialog.cancelButton.setText(R.string.cancel);
                binding.rateUsDialog.messageText.setText(R.string.love_to_get_5_stars);
                binding.rateUsDialog.root.setVisibility(View.VISIBLE);
                break;
            
            case "drawerMoreAppsClick": {
                binding.drawer.root.setVisibility(View.GONE);
                Intent intentPlayStore = new Intent(Intent.ACTION_VIEW);
                intentPlayStore.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
                startActivity(intentPlayStore);
                break;
            }
            
            case "drawerShareClick": {
                binding.drawer.root.setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = "Hi! I am using this great app *Driving Direction* for finding the location & navigation of any place around the world. You can download it from Google Play Store via this link:\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser lets the user pick which app receives the plain-text message.
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
            }

            case "rateUsSubmitClick":
                // Low ratings go to the feedback mail, high ratings to the store page
                if (ratingStars == 1 || ratingStars == 2 || ratingStars == 3) {
                    // The reset hides the dialog and clears the pick before leaving, so the
                    // dashboard is plain when the user returns.
                    resetRatingStars();
                    Intent intentSelfFeedbackRate = new Intent(Intent.ACTION_SEND);
                    intentSelfFeedbackRate.setType("plain/text");
                    intentSelfFeedbackRate.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    intentSelfFeedbackRate.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getString(R.string.app_name));
                    intentSelfFeedbackRate.putExtra(Intent.EXTRA_TEXT, "Dear Development Team,\n");
                    intentSelfFeedbackRate.setPackage("com.google.android.gm");
                    startActivity(intentSelfFeedbackRate);
                } else if (ratingStars == 4 || ratingStars == 5) {
                    resetRatingStars();
                    Intent intentGooglePlayRate = new Intent(Intent.ACTION_VIEW);
                    intentGooglePlayRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intentGooglePlayRate);
                } else if (ratingStars == 0) {
                    // With no star picked, the dialog stays open with its state unchanged and only
                    // a toast appears. The star listeners assign only 1 through 5, so no other
                    // value reaches this switch.
                    Toast.makeText(Dashboard.this, "Please rate us", Toast.LENGTH_SHORT).show();
                }
                break;
            
            case "rateUsCancelClick":
                resetRatingStars();
                // The label was set by either "onBackClick" (R.string.exit) or "drawerRateUsClick"
                // (R.string.cancel). The exit string's text must contain "Exit" for this branch to
                // finish the activity.
                if (binding.rateUsDialog.cancelButton.getText().toString().contains("Exit")) {
                    finish();
                } else {
                    binding.rateUsDialog.root.setVisibility(View.GONE);
                }
                break;

            case "nearby":
                // Each location action records its number before calling openFeature, because the
                // launch may be deferred to the permission callback.
                pendingFeature = 1;
                openFeature(1);
                break;

            case "traffic":
                pendingFeature = 2;
                openFeature(2);
                break;

            case "route":
                pendingFeature = 3;
                openFeature(3);
                break;

            case "share":
                pendingFeature = 4;
                openFeature(4);
                break;

            case "saved":
                // Saved routes need neither a network nor location permission, so the screen opens
                // directly and pendingFeature is left untouched.
                final Intent selectedModule2 = new Intent(Dashboard.this, SavedRoute.class);
                selectedModule2.putExtra("save","Past Routes");
                startActivity(selectedModule2);
                break;

            case "navigation":
                pendingFeature = 0;
                openFeature(0);
                break;

        }
    }
    
    // Non-premium users get the subscription screen each time the click counter reaches the stored limit
    public final void premiumCounter(String action) {
        // Premium users skip counting entirely, and the counter is left as it was.
        boolean premiumCounter = PremiumPrefs.getInstance(Dashboard.this).isPurchased();
        if (premiumCounter) {
            onPremiumClosed(action);
        } else {
            // The check is for equality with the stored limit. For example, with a limit of 3 and
            // the counter starting at 0, clicks one to three run at once and raise the counter to
            // 3. The fourth click then finds 3 and opens the paywall instead of running.
            if (PremiumPrefs.getInstance(Dashboard.this).getPremiumCounter() == PremiumState.counter) {
                Intent intent = new Intent(Dashboard.this, Subscription.class);
                // The action is not run here. It runs only from premiumLauncher's callback once
                // the subscription screen returns its close result.
                intent.putExtra("premiumCounterAction", action);
                intent.putExtra("premiumCounterBoolean", true);
                premiumLauncher.launch(intent);
                // The counter is cleared as soon as the paywall opens, so the count restarts even
                // if the subscription screen returns any other result and the action is dropped.
                PremiumState.counter = 0;
            } else {
                onPremiumClosed(action);
                // The counter is raised only after the action has run, and only on this free path.
                PremiumState.counter = PremiumState.counter + 1;
            }
        }
    }
    
    // Looks up a required child view and reports a missing one by its resource name
    private static <T extends View> T requireChildView(View parent, int id) {
        T child = ViewBindings.findChildViewById(parent, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }
        return child;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings are applied before setContentView, which comes after the binding is
        // built; they remove the title and make the window fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View rootView = getLayoutInflater().inflate(R.layout.activity_dashboard, null, false);
        CustomToolbarBinding customToolbar = CustomToolbarBinding.bind(requireChildView(rootView, R.id.customToolbar));
        View drawerView = requireChildView(rootView, R.id.drawerLayout);
        // Lookups whose result is discarded still check the layout: each one throws at startup if
        // its view is missing, instead of failing later.
        requireChildView(drawerView, R.id.drawerHeader);
        RelativeLayout drawerLayout = (RelativeLayout) drawerView;
        RelativeLayout feedback = requireChildView(drawerView, R.id.feedback);
        requireChildView(drawerView, R.id.feedbackImage);
        requireChildView(drawerView, R.id.headerIcon);
        requireChildView(drawerView, R.id.headerTitle);
        RelativeLayout moreApps = requireChildView(drawerView, R.id.moreApps);
        requireChildView(drawerView, R.id.moreAppsImage);
        RelativeLayout premium = requireChildView(drawerView, R.id.premium);
        requireChildView(drawerView, R.id.premiumIcon);
        requireChildView(drawerView, R.id.premiumTitle);
        RelativeLayout privacy = requireChildView(drawerView, R.id.privacy);
        requireChildView(drawerView, R.id.privacyImage);
        RelativeLayout rateUs = requireChildView(drawerView, R.id.rateUs);
        requireChildView(drawerView, R.id.rateUsImage);
        // This R.id.share lookup is scoped to drawerView, while the dashboard tile with the same
        // id is looked up under rootView.
        RelativeLayout drawerShare = requireChildView(drawerView, R.id.share);
        requireChildView(drawerView, R.id.shareImage);
        RelativeLayout updates = requireChildView(drawerView, R.id.updates);
        requireChildView(drawerView, R.id.updatesImage);
        // The same RelativeLayout is passed twice, so two of the binding's fields refer to the
        // drawer's root view.
        DrawerBinding drawer = new DrawerBinding(drawerLayout, drawerLayout, feedback, moreApps, premium, privacy, rateUs, drawerShare, updates);
        LinearLayout navigation = requireChildView(rootView, R.id.navigation);
        LinearLayout nearby = requireChildView(rootView, R.id.nearby);
        RateUsDialogBinding rateUsDialog = RateUsDialogBinding.bind(requireChildView(rootView, R.id.rateUsDialog));
        LinearLayout route = requireChildView(rootView, R.id.route);
        LinearLayout saved = requireChildView(rootView, R.id.saved);
        LinearLayout share = requireChildView(rootView, R.id.share);
        requireChildView(rootView, R.id.topModule);
        LinearLayout traffic = requireChildView(rootView, R.id.traffic);
        RelativeLayout root = (RelativeLayout) rootView;
        binding = new DashboardBinding(root, customToolbar, drawer, navigation, nearby, rateUsDialog, route, saved, share, traffic);
        // The content is set only after every required view has been found, so a broken layout
        // fails before anything is shown.
        setContentView(root);
        
        ((TextView) binding.customToolbar.titleText).setGravity(Gravity.CENTER);
        ((ImageView) binding.customToolbar.backButton).setImageResource(R.drawable.ic_drawer_option);
        ((ImageView) binding.customToolbar.backButton).setOnClickListener(view -> premiumCounter("dashboardMenuClick"));
        ((ImageView) binding.customToolbar.premiumButton).setOnClickListener(view -> {
            // The toolbar premium button uses plain startActivity, so no action rides along and no
            // result is handled; the drawer's premium entry does the same.
            Intent intent = new Intent(Dashboard.this, Subscription.class);
            startActivity(intent);
        });
        
        binding.rateUsDialog.root.setOnClickListener(view -> {
            // Tapping the dialog's root view dismisses it and clears any star pick.
            binding.rateUsDialog.root.setVisibility(View.GONE);
            resetRatingStars();
        });
        
        binding.rateUsDialog.star1.setOnClickListener(view -> {
            // Each star listener gives stars 1 to n the ic_starunfilled image and the rest
            // ic_filled, then sets ratingStars to n. For example, tapping star3 marks three stars,
            // leaves two unmarked and sets ratingStars to 3.
            binding.rateUsDialog.star1.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star2.setImageResource(R.drawable.ic_filled);
            binding.rateUsDialog.star3.setImageResource(R.drawable.ic_filled);
            binding.rateUsDialog.star4.setImageResource(R.drawable.ic_filled);
            binding.rateUsDialog.star5.setImageResource(R.drawable.ic_filled);
            ratingStars = 1;
        });
        
        binding.rateUsDialog.star2.setOnClickListener(view -> {
            binding.rateUsDialog.star1.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star2.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star3.setImageResource(R.drawable.ic_filled);
            binding.rateUsDialog.star4.setImageResource(R.drawable.ic_filled);
            binding.rateUsDialog.star5.setImageResource(R.drawable.ic_filled);
            ratingStars = 2;
        });
        
        binding.rateUsDialog.star3.setOnClickListener(view -> {
            binding.rateUsDialog.star1.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star2.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star3.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star4.setImageResource(R.drawable.ic_filled);
            binding.rateUsDialog.star5.setImageResource(R.drawable.ic_filled);
            ratingStars = 3;
        });
        
        binding.rateUsDialog.star4.setOnClickListener(view -> {
            binding.rateUsDialog.star1.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star2.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star3.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star4.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star5.setImageResource(R.drawable.ic_filled);
            ratingStars = 4;
        });
        
        binding.rateUsDialog.star5.setOnClickListener(view -> {
            binding.rateUsDialog.star1.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star2.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star3.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star4.setImageResource(R.drawable.ic_starunfilled);
            binding.rateUsDialog.star5.setImageResource(R.drawable.ic_starunfilled);
            ratingStars = 5;
        });
        
        // The dialog buttons also count toward the paywall. If it appears, the button's action
        // runs only after the subscription screen returns its close result.
        binding.rateUsDialog.cancelButton.setOnClickListener(view -> premiumCounter("rateUsCancelClick"));
        binding.rateUsDialog.submitButton.setOnClickListener(view -> premiumCounter("rateUsSubmitClick"));
        // Tapping the overlay closes the drawer directly, without counting toward the paywall.
        binding.drawer.overlay.setOnClickListener(view -> binding.drawer.root.setVisibility(View.GONE));
        binding.drawer.premium.setOnClickListener(view -> {
            binding.drawer.root.setVisibility(View.GONE);
            Intent intent = new Intent(Dashboard.this, Subscription.class);
            startActivity(intent);
        });
        binding.drawer.feedback.setOnClickListener(view -> premiumCounter("drawerFeedbackClick"));
        binding.drawer.share.setOnClickListener(view -> premiumCounter("drawerShareClick"));
        binding.drawer.privacy.setOnClickListener(view -> premiumCounter("drawerPrivacyPolicyClick"));
        binding.drawer.moreApps.setOnClickListener(view -> premiumCounter("drawerMoreAppsClick"));
        binding.drawer.updates.setOnClickListener(view -> premiumCounter("drawerUpdateClick"));
        binding.drawer.rateUs.setOnClickListener(view -> premiumCounter("drawerRateUsClick"));

        binding.navigation.setOnClickListener(view -> {
            // Each tile reads its own preference flag, false when unset, to decide whether it is
            // paywalled. For example, a true "setNavigationClick" sends a non-premium user to the
            // subscription screen first.
            boolean state = PremiumPrefs.getInstance(Dashboard.this).prefs.getBoolean("setNavigationClick", false);
            checkPremiumAndProceed(Dashboard.this, "navigation", state);
        });

        binding.nearby.setOnClickListener(view -> {
            boolean state = PremiumPrefs.getInstance(Dashboard.this).prefs.getBoolean("setNearbyClick", false);
            checkPremiumAndProceed(Dashboard.this, "nearby", state);
        });

        binding.traffic.setOnClickListener(view -> {
            boolean state = PremiumPrefs.getInstance(Dashboard.this).prefs.getBoolean("setTrafficClick", false);
            checkPremiumAndProceed(Dashboard.this, "traffic", state);
        });

        binding.route.setOnClickListener(view -> {
            boolean state = PremiumPrefs.getInstance(Dashboard.this).prefs.getBoolean("setRouteClick", false);
            checkPremiumAndProceed(Dashboard.this, "route", state);
        });

        binding.share.setOnClickListener(view -> {
            boolean state = PremiumPrefs.getInstance(Dashboard.this).prefs.getBoolean("setShareClick", false);
            checkPremiumAndProceed(Dashboard.this, "share", state);
        });

        binding.saved.setOnClickListener(view -> {
            boolean state = PremiumPrefs.getInstance(Dashboard.this).prefs.getBoolean("setPastClick", false);
            checkPremiumAndProceed(Dashboard.this, "saved", state);
        });
    }
    
    @Override
    public final void onBackPressed() {
        // Back is counted like any click. When the paywall opens, back does nothing further unless
        // the subscription screen returns its close result.
        premiumCounter("onBackClick");
    }
    
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request 1000 from openFeature is handled. An empty grantResults, as after a
        // cancelled prompt, or a denial shows a toast. On a grant, the screen numbered by
        // pendingFeature opens with the same extras openFeature uses, but the network is not
        // checked again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // The recheck accepts fine or coarse location. Since grantResults[0] already
                // reports fine location as granted, the first test normally passes.
                if (ContextCompat.checkSelfPermission(Dashboard.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Dashboard.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (pendingFeature == 0) {
                        Intent intent = new Intent(Dashboard.this, Navigation.class);
                        intent.putExtra("gps", "GPS Navigation");
                        startActivity(intent);
                    }
                    if (pendingFeature == 1) {
                        Intent intent = new Intent(Dashboard.this, NearbyPlaces.class);
                        intent.putExtra("nearby", "Nearby Places");
                        startActivity(intent);
                    }
                    if (pendingFeature == 2) {
                        startActivity(new Intent(Dashboard.this, TrafficStatus.class));
                    }
                    if (pendingFeature == 3) {
                        Intent intent = new Intent(Dashboard.this, RouteFinder.class);
                        intent.putExtra("route", "Route Finder");
                        startActivity(intent);
                    }
                    if (pendingFeature == 4) {
                        startActivity(new Intent(Dashboard.this, ShareLiveLocation.class));
                    }
                }
            } else {
                Toast.makeText(Dashboard.this, "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
