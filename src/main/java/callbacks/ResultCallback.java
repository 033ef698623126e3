/*
 * Listens for the Billing Library's acknowledgement result. Only on an OK response does it mark
 * the user purchased in the plan's prefs and then post the matching PurchasedAction.
 */
package callbacks;

import app.billing.PurchasedAction;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

import app.billing.LifetimeBilling;
import app.billing.SubscriptionBilling;

/**
 * The acknowledgement of a monthly (2) or lifetime (3) purchase: once acknowledged, the user is
 * purchased and the plan's bought action runs on the UI thread.
 */
public final class ResultCallback implements AcknowledgePurchaseResponseListener {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result.getResponseCode() != BillingResponseCode.OK) {
            return;
        }
        // The kind numbers differ from PurchasedAction's: kind 2 here posts PurchasedAction 1
        // (monthly), and any other kind posts PurchasedAction 2 (lifetime).
        if (kind == 2) {
            SubscriptionBilling billing = (SubscriptionBilling) target;
            // The purchased flag is written first, so it is stored even if the posted action finds
            // no listener.
            billing.prefs.setPurchased(true);
            billing.activity.runOnUiThread(new PurchasedAction(1, billing));
        } else {
            LifetimeBilling billing = (LifetimeBilling) target;
            billing.prefs.setPurchased(true);
            billing.activity.runOnUiThread(new PurchasedAction(2, billing));
        }
    }
}
