package app.billing;

import androidx.appcompat.app.c_2;
import androidx.emoji2.text.l_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.util.List;

import org.json.JSONObject;

import billing.AcknowledgeParams;
import billing.ConnectionListener;
import billing.PurchasesUpdatedListener;
import callbacks.ResultCallback;
import listeners.QueryPurchasesCallback;

public final class SubscriptionBilling implements PurchasesUpdatedListener {

    public final c_2 activity;
    public a_2 billingClient;
    public PremiumPrefs prefs;
    public SubscriptionListener listener;

    public SubscriptionBilling(c_2 activity, SubscriptionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.prefs = PremiumPrefs.getInstance(activity);
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        a_2 billingClient = new a_2(activity, this);
        this.billingClient = billingClient;

        if (!billingClient.m()) {
            this.billingClient.r(new ConnectionListener() {
                @Override
                public final void onDisconnected() {
                }

                @Override
                public final void onSetupFinished(com.android.billingclient.api.c_2 billingResult) {
                    if (billingResult.a == 0 && !isClientNull()) {
                        SubscriptionBilling.this.billingClient.o("subs", new QueryPurchasesCallback(2, SubscriptionBilling.this));
                    }
                }
            });
        }
    }

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.c_2 result, List<Purchase> list) {
        if (result.a == 0) {
            processPurchases(list);
        }
    }

    public final boolean processPurchases(List<Purchase> list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        for (Purchase purchase : list) {
            JSONObject raw = purchase.c;

            // Purchase state 4 indicates Pending Purchase
            boolean isPending = raw.optInt("purchaseState", 1) == 4;

            if (!isPending) {
                if (purchase.b().contains(activity.getString(R.string.remove_monthly))) {
                    boolean isAcknowledged = raw.optBoolean("acknowledged", true);

                    // check for acknowledge purchase
                    if (isAcknowledged) {

                        prefs.setPurchased(true);
                        // Run on UI Thread
                        activity.runOnUiThread(new l_2(1, this));
                    } else {

                        // Acknowledge purchases
                        AcknowledgeParams.Builder acknowledgePurchaseParams = new AcknowledgeParams.Builder();
                        acknowledgePurchaseParams.purchaseToken = purchase.a();
                        AcknowledgeParams params = acknowledgePurchaseParams.build();
                        if (!isClientNull()) {
                            a_2 client = this.billingClient;
                            ResultCallback callback = new ResultCallback(2, this);
                            client.l(params, callback);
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
