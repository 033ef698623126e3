/*
 * Exercises the Subscription paywall and its monthly, yearly and lifetime billing managers without
 * a real store. setUp drops the PremiumPrefs singleton and opens the paywall as the gate for the
 * nearby feature; open rebuilds it with any intent, so prefs written during a test are read by the
 * new screen. Store answers are injected by calling the response callbacks directly with
 * hand-built Purchase and SkuDetails JSON. ReadyClient replaces a manager's client where a launch
 * must be observed, and flag() reads ownership flags back, treating a missing key as false.
 */
package com.torriza.gpsnavigation.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.billing.PremiumPrefs;
import app.billing.PurchasesResponseHandler;
import app.billing.ResultDispatcher;
import callbacks.ResultCallback;
import listeners.QueryPurchasesCallback;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * Response code 0 is the billing library's OK; every injected success uses this result.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

    private ActivityController<Subscription> controller;
    private Subscription paywall;

    @Before
    public void setUp() {
        PremiumPrefs.instance = null;
        open(new Intent().putExtra("premiumCounterAction", "nearby").putExtra("premiumCounterBoolean", true));
    }

    private void open(Intent intent) {
        // setClass aims the caller's intent at the paywall and keeps its extras.
        controller = Robolectric.buildActivity(Subscription.class, intent.setClass(RuntimeEnvironment.getApplication(), Subscription.class)).setup();
        paywall = controller.get();
    }

    /**
     * Only product, state and acknowledged vary. These tests show that state 0 counts as owned and
     * state 4 does not.
     */
    private static Purchase purchase(String product, int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"token\","
                + "\"acknowledged\":" + acknowledged + ",\"purchaseTime\":1}", "signature");
    }

    /**
     * Only productId matters here, because the managers keep the detail whose product matches
     * their plan.
     */
    private static SkuDetails sku(String product) throws Exception {
        return new SkuDetails("{\"productId\":\"" + product + "\",\"type\":\"subs\",\"price\":\"$1\",\"title\":\"t\"}");
    }

    private boolean flag(String key) {
        return PremiumPrefs.getInstance(paywall).prefs.getBoolean(key, false);
    }

    @Test
    public void planRowsRestyleAndPricesComeFromPrefsOrDefaults() {
        // Lifetime is preselected, and prices with no stored pref show built-in defaults such as
        // $8 and 50% Off.
        assertEquals("lifetime", paywall.selectedPlan);
        assertEquals("$8", paywall.binding.monthlyPriceTxt.getText().toString());
        assertEquals("50% Off", paywall.binding.lifeTimeOffTxt.getText().toString());

        // Selecting a row restyles every row: the chosen one gets the selected text color and
        // background, the others the unselected ones.
        paywall.binding.yearly.performClick();
        assertEquals("yearly", paywall.selectedPlan);
        int selected = ContextCompat.getColor(paywall, R.color.premium_selected_txt_color);
        int unselected = ContextCompat.getColor(paywall, R.color.premium_unselected_txt_color);
        assertEquals(selected, paywall.binding.yearlyPriceTxt.getCurrentTextColor());
        assertEquals(unselected, paywall.binding.lifeTimePriceTxt.getCurrentTextColor());
        assertEquals(R.drawable.premium_selected_background, shadowOf(paywall.binding.yearly.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.premium_off_unselected_background, shadowOf(paywall.binding.monthlyOff.getBackground()).getCreatedFromResId());

        // Prices are read when the screen is created, so the paywall is rebuilt to pick up the new
        // yearly price.
        PremiumPrefs.getInstance(paywall).prefs.edit().putString("setYearlyPrice", "$29.99").apply();
        open(new Intent());
        assertEquals("$29.99", paywall.binding.yearlyPriceTxt.getText().toString());
    }

    @Test
    public void closeImageShowsAfterThreeSecondsAndReturnsTheAction() {
        // Back is ignored while the close image is still hidden.
        paywall.onBackPressed();
        assertFalse(paywall.isFinishing());
        assertEquals(View.INVISIBLE, paywall.binding.crossImage.getVisibility());
        // Advancing the main looper clock by three seconds runs the delayed task that reveals the
        // close image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, paywall.binding.crossImage.getVisibility());

        paywall.binding.crossImage.performClick();
        assertTrue(paywall.isFinishing());
        // Opened with premiumCounterAction, closing returns code 54365 and echoes the action as
        // premiumCounterActionBack, so the caller can replay its click.
        assertEquals(54365, shadowOf(paywall).getResultCode());
        assertEquals("nearby", shadowOf(paywall).getResultIntent().getStringExtra("premiumCounterActionBack"));

        // Opened with type and pos instead, closing returns RESULT_OK and echoes pos.
        open(new Intent().putExtra("type", "traffic").putExtra("pos", 2));
        paywall.binding.crossImage.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(paywall).getResultCode());
        assertEquals(2, shadowOf(paywall).getResultIntent().getIntExtra("pos", 0));
    }

    @Test
    public void continueLaunchesTheChosenPlanOnlyWhenReadyAndLoaded() throws Exception {
        // The real client is not connected here, so the first continue must launch nothing even
        // with a lifetime SKU loaded.
        assertFalse(paywall.lifetimeManager.billingClient.isReady());
        paywall.lifetimeSku = sku("remove_lifetime");
        paywall.binding.SubContinueButton.performClick();

        ReadyClient monthly = new ReadyClient();
        ReadyClient lifetime = new ReadyClient();
        paywall.monthlyManager.billingClient = monthly;
        paywall.lifetimeManager.billingClient = lifetime;
        paywall.binding.monthly.performClick();
        paywall.binding.SubContinueButton.performClick();
        // The monthly plan is selected and its client is ready, but its SKU has not been loaded,
        // so nothing launches.
        assertTrue(monthly.launched.isEmpty());

        // Delivering the monthly SKU through the dispatcher fills monthlySku; the next continue
        // then launches exactly one flow, on the monthly client only.
        new ResultDispatcher(0, paywall.monthlyManager).onSkuDetailsResponse(OK, Collections.singletonList(sku("remove_monthly")));
        paywall.binding.SubContinueButton.performClick();
        assertEquals(1, monthly.launched.size());
        assertTrue(lifetime.launched.isEmpty());
    }

    @Test
    public void skuDetailsOfEachPlanReachThePaywall() throws Exception {
        // Of the returned list, only the SKU matching the manager's product is kept.
        new ResultDispatcher(1, paywall.lifetimeManager).onSkuDetailsResponse(OK, List.of(sku("other"), sku("remove_lifetime")));
        assertEquals("remove_lifetime", paywall.lifetimeSku.getSku());
        new PurchasesResponseHandler(2, paywall.yearlyManager).onSkuDetailsResponse(OK, List.of(sku("remove_yearly")));
        assertEquals("remove_yearly", paywall.yearlySku.getSku());
        // A non-OK response code leaves the SKU unset even when a matching one is listed.
        new ResultDispatcher(0, paywall.monthlyManager).onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(3).build(), List.of(sku("remove_monthly")));
        assertNull(paywall.monthlySku);
    }

    @Test
    public void purchasesAreProcessedByState() throws Exception {
        // Neither a state 4 purchase nor one for another plan's product counts, and no flag is
        // set.
        assertFalse(paywall.monthlyManager.processPurchases(List.of(purchase("remove_monthly", 4, true))));
        assertFalse(paywall.monthlyManager.processPurchases(List.of(purchase("remove_yearly", 0, true))));
        assertFalse(flag("setPurchased"));

        // An acknowledged monthly purchase sets both the subscription flag and the overall
        // purchased flag at once.
        paywall.monthlyManager.onPurchasesUpdated(OK, List.of(purchase("remove_monthly", 0, true)));
        assertTrue(flag("setMonthlyOrYearlyPurchased"));
        assertTrue(flag("setPurchased"));

        // An unacknowledged lifetime purchase is accepted but only marked owned once the
        // acknowledge response returns OK.
        assertTrue(paywall.lifetimeManager.processPurchases(List.of(purchase("remove_lifetime", 0, false))));
        assertFalse(flag("setLifeTimePurchase"));
        new ResultCallback(3, paywall.lifetimeManager).onAcknowledgePurchaseResponse(OK);
        assertTrue(flag("setLifeTimePurchase"));

        // An acknowledge answer through the yearly manager also sets the shared subscription flag.
        new ResultDispatcher(2, paywall.yearlyManager).onAcknowledgePurchaseResponse(OK);
        assertTrue(flag("setMonthlyOrYearlyPurchased"));
    }

    @Test
    public void nothingOwnedClearsThePlanAndRefreshesPurchaseStatus() {
        PremiumPrefs prefs = PremiumPrefs.getInstance(paywall);
        prefs.setMonthlyOrYearlyPurchased(true);
        prefs.setLifeTimePurchase(true);
        prefs.setPurchased(true);

        // An empty owned list clears only that plan's flag, and setPurchased stays true while the
        // subscription flag is still set.
        new PurchasesResponseHandler(1, paywall.lifetimeManager).onQueryPurchasesResponse(OK, new ArrayList<>());
        assertFalse(flag("setLifeTimePurchase"));
        assertTrue(flag("setPurchased"));

        // Once the subscription flag is cleared too, nothing is owned and setPurchased drops to
        // false.
        new PurchasesResponseHandler(2, paywall.yearlyManager).onQueryPurchasesResponse(OK, new ArrayList<>());
        assertFalse(flag("setMonthlyOrYearlyPurchased"));
        assertFalse(flag("setPurchased"));
    }

    @Test
    public void aSubscriberKeepsPremiumWhicheverSubsAnswerComesLast() throws Exception {
        PremiumPrefs prefs = PremiumPrefs.getInstance(paywall);
        // Each owned subscription is fed to both the monthly and the yearly handler in both
        // orders; whichever answers last must not clear the flags the other set.
        for (String plan : List.of("remove_monthly", "remove_yearly")) {
            for (boolean monthlyFirst : new boolean[] {true, false}) {
                prefs.setMonthlyOrYearlyPurchased(false);
                prefs.setPurchased(false);
                List<Purchase> owned = List.of(purchase(plan, 0, true));
                if (monthlyFirst) {
                    new QueryPurchasesCallback(2, paywall.monthlyManager).onQueryPurchasesResponse(OK, owned);
                }
                new PurchasesResponseHandler(2, paywall.yearlyManager).onQueryPurchasesResponse(OK, owned);
                if (!monthlyFirst) {
                    new QueryPurchasesCallback(2, paywall.monthlyManager).onQueryPurchasesResponse(OK, owned);
                }
                assertTrue(plan + (monthlyFirst ? " monthly first" : " yearly first"), flag("setMonthlyOrYearlyPurchased") && flag("setPurchased"));
            }
        }
        // A list that holds only a state 4 purchase counts as nothing owned, so both flags are
        // cleared.
        new QueryPurchasesCallback(2, paywall.monthlyManager).onQueryPurchasesResponse(OK, List.of(purchase("remove_yearly", 4, true)));
        assertFalse(flag("setMonthlyOrYearlyPurchased"));
        assertFalse(flag("setPurchased"));
    }

    /** A billing client that is ready and records the flows it is asked to launch; it never sells. */
    private static final class ReadyClient extends BillingClient {
        /**
         * Every launchBillingFlow call is appended here, so tests can count launches per plan.
         */
        final List<BillingFlowParams> launched = new ArrayList<>();

        @Override public boolean isReady() { return true; }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { launched.add(params); return OK; }
        @Override public int getConnectionState() { return 2; }
        @Override public BillingResult isFeatureSupported(String feature) { return OK; }
        @Override public Purchase.PurchasesResult queryPurchases(String type) { return null; }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) { }
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) { }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) { }
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) { }
        @Override public void startConnection(BillingClientStateListener listener) { }
    }
}
