/*
 * Connects to Google Play Billing for the monthly subscription and keeps the shared premium flag
 * in step with it. Once the connection reports OK, owned subscriptions are queried through a
 * QueryPurchasesCallback. Purchase updates go to processPurchases. That method marks premium for
 * an already acknowledged monthly purchase, or it sends an acknowledgement and leaves the outcome
 * to a callback. The listener is not used in this class; other runnables read it when SKU details
 * arrive.
 */
package app.billing;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClient;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import callbacks.ResultCallback;
import listeners.QueryPurchasesCallback;

public final class SubscriptionBilling implements PurchasesUpdatedListener {

    public final AppCompatActivity activity;
    public BillingClient billingClient;
    public PremiumPrefs prefs;
    public SubscriptionListener listener;

    public SubscriptionBilling(AppCompatActivity activity, SubscriptionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.prefs = PremiumPrefs.getInstance(activity);
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        // The client is built with this object as its purchase listener and with pending purchases
        // enabled, then kept in the field.
        BillingClient billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        this.billingClient = billingClient;

        if (!billingClient.isReady()) {
            // onBillingServiceDisconnected does nothing, so a dropped connection is not
            // re-established here. The purchase query runs only when setup reports OK.
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public final void onBillingServiceDisconnected() {
                }

                @Override
                public final void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK && !isClientNull()) {
                        SubscriptionBilling.this.billingClient.queryPurchasesAsync("subs", new QueryPurchasesCallback(2, SubscriptionBilling.this));
                    }
                }
            });
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        // Updates whose result code is not OK are ignored, including their purchase list.
        if (result.getResponseCode() == BillingResponseCode.OK) {
            processPurchases(list);
        }
    }

    /**
     * Returns true on the first non-pending purchase whose SKUs include remove_monthly, after
     * setting the flag or requesting an acknowledgement. Any later purchases are not examined.
     * Returns false for a null or empty list, or when no purchase matches.
     */
    public final boolean processPurchases(List<Purchase> list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        for (Purchase purchase : list) {
            // Purchase state 4 indicates Pending Purchase
            boolean isPending = purchase.getPurchaseState() == Purchase.PurchaseState.PENDING;

            // A pending purchase is passed over and grants nothing.
            if (!isPending) {
                if (purchase.getSkus().contains(activity.getString(R.string.remove_monthly))) {
                    boolean isAcknowledged = purchase.isAcknowledged();

                    // check for acknowledge purchase
                    if (isAcknowledged) {

                        // An acknowledged subscription sets the general purchased flag, not the
                        // monthly/yearly one, and then posts PurchasedAction kind 1.
                        prefs.setPurchased(true);
                        // Run on UI Thread
                        activity.runOnUiThread(new PurchasedAction(1, this));
                    } else {

                        // Acknowledge purchases
                        AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder();
                        acknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
                        AcknowledgePurchaseParams params = acknowledgePurchaseParams.build();
                        if (!isClientNull()) {
                            BillingClient client = this.billingClient;
                            // The acknowledgement outcome is handled by a kind-2 ResultCallback,
                            // and this branch does not set the flag itself. If the client were
                            // null the request would be skipped while true is still returned.
                            ResultCallback callback = new ResultCallback(2, this);
                            client.acknowledgePurchase(params, callback);
                        }
                    }
                    return true;
                }
            }

        }
        return false;
    }

    public final boolean isClientNull() {
        return this.billingClient == null;
    }

    public interface SubscriptionListener {
    }

}
