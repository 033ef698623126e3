/*
 * Shows a premium purchase screen with three plans (monthly, yearly and lifetime), highlights the
 * chosen one and starts a Play Billing purchase for it when the continue button is tapped.
 * onCreate binds the layout by hand, reads optional extras from the starting intent, creates one
 * billing helper per plan and wires the click handlers. The selectedPlan field is the shared
 * state: the plan cards write it and the continue button reads it. Prices and discount labels come
 * from PremiumPrefs, with built-in defaults. The close image returns a result to the caller that
 * depends on which extras arrived, and the back button is ignored.
 */
package com.torriza.gpsnavigation.Subscription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import app.billing.LifetimeBilling;
import app.billing.PremiumPrefs;
import app.billing.SubscriptionBilling;
import app.billing.YearlyBilling;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import databinding.PremiumLayoutBinding;

public class Subscription extends AppCompatActivity implements SubscriptionBilling.SubscriptionListener, YearlyBilling.YearlyListener, LifetimeBilling.LifetimeListener, View.OnClickListener {
    /**
     * Holds "monthly", "yearly" or "lifetime". It is set only in onCreate and the three plan click
     * handlers, using the same literals the continue button compares against.
     */
    public String selectedPlan;
    public PremiumPrefs preferences;
    public SubscriptionBilling monthlyManager;
    /**
     * The continue button launches a purchase for a plan only while that plan's SkuDetails field
     * is non-null; while it is null, tapping continue for that plan does nothing.
     */
    public com.android.billingclient.api.SkuDetails monthlySku;
    public YearlyBilling yearlyManager;
    public com.android.billingclient.api.SkuDetails yearlySku;
    public LifetimeBilling lifetimeManager;
    public SkuDetails lifetimeSku;
    /**
     * position and type are copied from the intent only when both the "pos" and "type" extras are
     * present. The close handler echoes them back unchanged; otherwise they keep 0 and "".
     */
    public int position = 0;
    public String type = "";

    public PremiumLayoutBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = getLayoutInflater().inflate(R.layout.premium_layout, null, false);
        // Tracks the id of the view looked up most recently, so the exception after the block can
        // name the one that was missing.
        int id;
        // Binds every view of the layout; the first missing one ends the block and is reported below.
        findViews:
        {
            id = R.id.SubContinueButton;
            RelativeLayout subContinueButton = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (subContinueButton == null) break findViews;
            id = R.id.crossImage;
            ImageView crossImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (crossImage == null) break findViews;
            id = R.id.lifeSubscriptionTxt;
            TextView lifeSubscriptionTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (lifeSubscriptionTxt == null) break findViews;
            id = R.id.lifeTime;
            LinearLayout lifeTime = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (lifeTime == null) break findViews;
            id = R.id.lifeTimeOff;
            RelativeLayout lifeTimeOff = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (lifeTimeOff == null) break findViews;
            id = R.id.lifeTimeOffTxt;
            TextView lifeTimeOffTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (lifeTimeOffTxt == null) break findViews;
            id = R.id.lifeTimePriceTxt;
            TextView lifeTimePriceTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (lifeTimePriceTxt == null) break findViews;
            id = R.id.lifeTimeTxt;
            TextView lifeTimeTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (lifeTimeTxt == null) break findViews;
            id = R.id.monthly;
            LinearLayout monthly = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (monthly == null) break findViews;
            id = R.id.monthlyOff;
            RelativeLayout monthlyOff = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (monthlyOff == null) break findViews;
            id = R.id.monthlyOffTxt;
            TextView monthlyOffTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (monthlyOffTxt == null) break findViews;
            id = R.id.monthlyPriceTxt;
            TextView monthlyPriceTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (monthlyPriceTxt == null) break findViews;
            id = R.id.monthlySubscription;
            TextView monthlySubscription = (TextView) ViewBindings.findChildViewById(view, id);
            if (monthlySubscription == null) break findViews;
            id = R.id.monthlyTxt;
            TextView monthlyTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (monthlyTxt == null) break findViews;
            // These three views are checked only for presence; they are not passed to the binding
            // constructor.
            id = R.id.premium_diamond_image;
            if (ViewBindings.findChildViewById(view, id) == null) break findViews;
            id = R.id.selectionLayout;
            if (ViewBindings.findChildViewById(view, id) == null) break findViews;
            id = R.id.txtGetPremium;
            if (ViewBindings.findChildViewById(view, id) == null) break findViews;
            id = R.id.yearly;
            LinearLayout yearly = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (yearly == null) break findViews;
            id = R.id.yearlyOff;
            RelativeLayout yearlyOff = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (yearlyOff == null) break findViews;
            id = R.id.yearlyOffTxt;
            TextView yearlyOffTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (yearlyOffTxt == null) break findViews;
            id = R.id.yearlyPriceTxt;
            TextView yearlyPriceTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (yearlyPriceTxt == null) break findViews;
            id = R.id.yearlySubscriptionTxt;
            TextView yearlySubscriptionTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (yearlySubscriptionTxt == null) break findViews;
            id = R.id.yearlyTxt;
            TextView yearlyTxt = (TextView) ViewBindings.findChildViewById(view, id);
            if (yearlyTxt == null) break findViews;

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new PremiumLayoutBinding(root, subContinueButton, crossImage, lifeSubscriptionTxt,
                    lifeTime, lifeTimeOff, lifeTimeOffTxt, lifeTimePriceTxt, lifeTimeTxt,
                    monthly, monthlyOff, monthlyOffTxt, monthlyPriceTxt, monthlySubscription,
                    monthlyTxt, yearly, yearlyOff, yearlyOffTxt, yearlyPriceTxt,
                    yearlySubscriptionTxt, yearlyTxt);
            setContentView(root);
            Intent intent = getIntent();
            // Both extras are required; if only one is present, neither is read and the defaults
            // stay.
            if (intent.hasExtra("type") && intent.hasExtra("pos")) {
                type = getIntent().getExtras().getString("type");
                position = getIntent().getExtras().getInt("pos");
            }
            // Lifetime is preselected, so tapping continue before touching any card starts the
            // lifetime purchase.
            selectedPlan = "lifetime";
            preferences = PremiumPrefs.getInstance(this);
            // Each helper is given this activity both as its context and as the listener for its
            // plan's callbacks.
            monthlyManager = new SubscriptionBilling(this, this);
            yearlyManager = new YearlyBilling(this, this);
            lifetimeManager = new LifetimeBilling(this, this);
            // Each card handler styles its own card as selected, styles the other two as
            // unselected, and then records the plan, so exactly one card looks selected at any
            // time.
            binding.monthly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applySelectedStyle(Subscription.this, binding.monthly, binding.monthlyTxt, binding.monthlySubscription, binding.monthlyPriceTxt, binding.monthlyOffTxt, binding.monthlyOff);
                    applyUnselectedStyle(Subscription.this, binding.lifeTime, binding.lifeTimeTxt, binding.lifeSubscriptionTxt, binding.lifeTimePriceTxt, binding.lifeTimeOffTxt, binding.lifeTimeOff);
                    applyUnselectedStyle(Subscription.this, binding.yearly, binding.yearlyTxt, binding.yearlySubscriptionTxt, binding.yearlyPriceTxt, binding.yearlyOffTxt, binding.yearlyOff);
                    selectedPlan = "monthly";
                }
            });
            binding.yearly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applySelectedStyle(Subscription.this, binding.yearly, binding.yearlyTxt, binding.yearlySubscriptionTxt, binding.yearlyPriceTxt, binding.yearlyOffTxt, binding.yearlyOff);
                    applyUnselectedStyle(Subscription.this, binding.monthly, binding.monthlyTxt, binding.monthlySubscription, binding.monthlyPriceTxt, binding.monthlyOffTxt, binding.monthlyOff);
                    applyUnselectedStyle(Subscription.this, binding.lifeTime, binding.lifeTimeTxt, binding.lifeSubscriptionTxt, binding.lifeTimePriceTxt, binding.lifeTimeOffTxt, binding.lifeTimeOff);
                    selectedPlan = "yearly";
                }
            });
            binding.lifeTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applySelectedStyle(Subscription.this, binding.lifeTime, binding.lifeTimeTxt, binding.lifeSubscriptionTxt, binding.lifeTimePriceTxt, binding.lifeTimeOffTxt, binding.lifeTimeOff);
                    applyUnselectedStyle(Subscription.this, binding.monthly, binding.monthlyTxt, binding.monthlySubscription, binding.monthlyPriceTxt, binding.monthlyOffTxt, binding.monthlyOff);
                    applyUnselectedStyle(Subscription.this, binding.yearly, binding.yearlyTxt, binding.yearlySubscriptionTxt, binding.yearlyPriceTxt, binding.yearlyOffTxt, binding.yearlyOff);
                    selectedPlan = "lifetime";
                }
            });
            // Each label falls back to a fixed string when nothing is stored under its key. For
            // example, with no "setMonthlyPrice" entry the monthly price reads "$8".
            binding.monthlyPriceTxt.setText(PremiumPrefs.getInstance(this).prefs.getString("setMonthlyPrice", "$8"));
            binding.yearlyPriceTxt.setText(PremiumPrefs.getInstance(this).prefs.getString("setYearlyPrice", "$48"));
            binding.lifeTimePriceTxt.setText(PremiumPrefs.getInstance(this).prefs.getString("setLifeTimePrice", "$60"));
            binding.monthlyOffTxt.setText(PremiumPrefs.getInstance(this).prefs.getString("setMonthlyPriceOff", "20% Off"));
            binding.yearlyOffTxt.setText(PremiumPrefs.getInstance(this).prefs.getString("setYearlyPriceOff", "30% Off"));
            binding.lifeTimeOffTxt.setText(PremiumPrefs.getInstance(this).prefs.getString("setLifetimePriceOff", "50% Off"));

            // Captured once here so the close handler below reads the values from the original
            // intent.
            boolean premiumCounterBoolean = getIntent().getBooleanExtra("premiumCounterBoolean", false);
            String premiumCounterAction = getIntent().getStringExtra("premiumCounterAction");
            binding.crossImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter flag takes priority. If it is true, the counter action string
                    // goes back under result code 54365 even when type and pos were also supplied.
                    // If neither case applies, the activity finishes without setting a result, so
                    // the caller receives Android's default RESULT_CANCELED.
                    if (premiumCounterBoolean) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("premiumCounterActionBack", premiumCounterAction);
                        setResult(54365, intent1);
                    } else if (intent.hasExtra("type") && intent.hasExtra("pos")) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("type", type);
                        intent2.putExtra("pos", position);
                        setResult(RESULT_OK, intent2);
                    }
                    finish();
                }
            });
            binding.SubContinueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each branch launches a purchase only if the helper exists, its client is
                    // non-null and ready, and the plan's SkuDetails is loaded. If any check fails,
                    // the tap is silently ignored. The flow is launched on the helper's own
                    // activity field.
                    if (selectedPlan == "lifetime") {
                        if (lifetimeManager != null && !lifetimeManager.isClientNull() && lifetimeManager.billingClient.isReady()) {
                            if (lifetimeSku != null) {
                                Log.d("purchaseLifetime", "purchaseLifetime: " + lifetimeSku);
                                if (!lifetimeManager.isClientNull()) {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(lifetimeSku).build();
                                    lifetimeManager.billingClient.launchBillingFlow(lifetimeManager.activity, flowParams);
                                }
                            }
                        }

                    } else if (selectedPlan == "yearly") {
                        if (yearlyManager != null && !yearlyManager.isClientNull() && yearlyManager.billingClient.isReady()) {

                            if (yearlySku != null) {
                                Log.d("purchaseLifetime", "yearlyPremiumClick: " + yearlySku);
                                if (!yearlyManager.isClientNull()) {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(yearlySku).build();
                                    yearlyManager.billingClient.launchBillingFlow(yearlyManager.activity, flowParams);
                                }
                            }
                        }

                    } else if (selectedPlan == "monthly") {
                        if (monthlyManager != null && !monthlyManager.isClientNull() && monthlyManager.billingClient.isReady()) {

                            if (monthlySku != null) {
                                Log.d("purchaseLifetime", "monthlyPremiumClick: " + monthlySku);
                                if (!monthlyManager.isClientNull()) {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(monthlySku).build();
                                    monthlyManager.billingClient.launchBillingFlow(monthlyManager.activity, flowParams);
                                }
                            }
                        }
                    }
                }
            });
            // The no-argument Handler binds to the main looper because onCreate runs on the main
            // thread. The close image becomes visible 3000 ms after creation, so the screen cannot
            // be dismissed before then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.crossImage.setVisibility((View.VISIBLE));
                }
            }, 3000);
            return;
        }
        // Reached only through a break out of findViews. getResourceName turns the recorded id
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Restyles one plan card as selected: it swaps in the selected drawables for the card and its
     * discount badge and sets all four texts to the selected color. It is static and receives the
     * activity only as a Context for resource lookups.
     */
    public static void applySelectedStyle(Subscription activity, LinearLayout background, TextView title, TextView description, TextView price, TextView offerText, RelativeLayout offerBackground) {
        background.setBackground(ContextCompat.getDrawable(activity, R.drawable.premium_selected_background));
        offerBackground.setBackground(ContextCompat.getDrawable(activity, R.drawable.premium_off_selected_background));
        title.setTextColor(ContextCompat.getColor(activity, R.color.premium_selected_txt_color));
        description.setTextColor(ContextCompat.getColor(activity, R.color.premium_selected_txt_color));
        price.setTextColor(ContextCompat.getColor(activity, R.color.premium_selected_txt_color));
        offerText.setTextColor(ContextCompat.getColor(activity, R.color.premium_selected_txt_color));
    }

    /**
     * The mirror of applySelectedStyle, using the unselected drawables and color. The handlers
     * call the two together so the three cards stay consistent.
     */
    public static void applyUnselectedStyle(Subscription activity, LinearLayout background, TextView title, TextView description, TextView price, TextView offerText, RelativeLayout offerBackground) {
        background.setBackground(ContextCompat.getDrawable(activity, R.drawable.premium_unselected_background));
        offerBackground.setBackground(ContextCompat.getDrawable(activity, R.drawable.premium_off_unselected_background));
        title.setTextColor(ContextCompat.getColor(activity, R.color.premium_unselected_txt_color));
        description.setTextColor(ContextCompat.getColor(activity, R.color.premium_unselected_txt_color));
        price.setTextColor(ContextCompat.getColor(activity, R.color.premium_unselected_txt_color));
        offerText.setTextColor(ContextCompat.getColor(activity, R.color.premium_unselected_txt_color));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sets the combined purchased flag from the two stored flags: true if either the
     * monthly-or-yearly flag or the lifetime flag is set, false if neither is. The two conditions
     * are exact complements, so exactly one branch runs. It reads preferences, so it must not run
     * before onCreate has assigned that field.
     */
    public final void refreshPurchaseStatus() {
        if (preferences.prefs.getBoolean("setMonthlyOrYearlyPurchased", false) || preferences.prefs.getBoolean("setLifeTimePurchase", false)) {
            preferences.setPurchased(true);
        }
        if (!preferences.prefs.getBoolean("setMonthlyOrYearlyPurchased", false) && !preferences.prefs.getBoolean("setLifeTimePurchase", false)) {
            preferences.setPurchased(false);
        }

    }

    /**
     * super is not called, so the back button does nothing. The close image is the only way to
     * leave this screen.
     */
    @Override
    public final void onBackPressed() {

    }

}
