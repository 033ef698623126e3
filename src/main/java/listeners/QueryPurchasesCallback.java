/*
 * Handles the reply to a purchases query for the SubscriptionBilling helper passed in as target.
 * On a successful reply it first lets the helper process the owned purchases. Only when that
 * returns false and the list holds no yearly product does it clear the stored purchase flag on the
 * UI thread and refresh the subscription screen. Whatever the outcome, it then asks for the
 * monthly product details, and ResultDispatcher with code 0 receives that reply.
 */
package listeners;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.util.Collections;
import java.util.List;

import app.billing.PurchasesResponseHandler;
import app.billing.ResultDispatcher;
import app.billing.SubscriptionBilling;

/**
 * Owned purchases of the monthly plan (2): they are processed, with neither monthly nor yearly the
 * subscription flag (shared by both plans) is cleared, then the monthly SkuDetails are queried
 * for the paywall through ResultDispatcher 0.
 */
public final class QueryPurchasesCallback implements PurchasesResponseListener {
    public final int kind;
    public final Object target;

    public QueryPurchasesCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // target must be a SubscriptionBilling; any other object throws ClassCastException here.
        SubscriptionBilling billing = (SubscriptionBilling) target;
        if (result.getResponseCode() == BillingResponseCode.OK && !billing.processPurchases(purchases)
                && !PurchasesResponseHandler.holds(purchases, billing.activity.getString(R.string.remove_yearly))) {
            // Preference and view updates are posted to the UI thread. The null check skips them
            // when no listener screen is attached.
            billing.activity.runOnUiThread(() -> {
                if (billing.listener != null) {
                    Subscription subscription = (Subscription) billing.listener;
                    subscription.preferences.setMonthlyOrYearlyPurchased(false);
                    subscription.refreshPurchaseStatus();
                }
            });
        }
        // This query runs on every reply, including failed ones, so the paywall still gets the
        // monthly plan details.
        billing.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(billing.activity.getString(R.string.remove_monthly)))
                .setType("subs").build(), new ResultDispatcher(0, billing));
    }
}
