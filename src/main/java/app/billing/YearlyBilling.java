package app.billing;

import androidx.appcompat.app.c_2;
import androidx.appcompat.widget.l1_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.util.List;

import org.json.JSONObject;

import billing.AcknowledgeParams;
import billing.ConnectionListener;
import billing.PurchasesUpdatedListener;

public final class YearlyBilling implements PurchasesUpdatedListener {

    public final c_2 activity;
    public PremiumPrefs prefs;
    public a_2 billingClient;
    public YearlyListener listener;

    public YearlyBilling(c_2 activity, YearlyListener listener) {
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
                    // billingResult.a is the integer response code
                    if (billingResult.a == 0 && !isClientNull()) {
                        // the billing client is ready
                        // you can query the purchases here
                        YearlyBilling.this.billingClient.o("subs", new PurchasesResponseHandler(2, YearlyBilling.this));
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
                if (purchase.b().contains(activity.getString(R.string.remove_yearly))) {
                    boolean acknowledged = raw.optBoolean("acknowledged", true);

                    // check for acknowledge purchase
                    if (acknowledged) {
                        prefs.setPurchased(true);
                        // Run on UI Thread
                        activity.runOnUiThread(new l1_2(2, this));
                    } else {
                        // Acknowledge purchases
                        AcknowledgeParams.Builder acknowledgePurchaseParams = new AcknowledgeParams.Builder();
                        acknowledgePurchaseParams.purchaseToken = purchase.a();
                        AcknowledgeParams params = acknowledgePurchaseParams.build();
                        if (!isClientNull()) {
                            ResultDispatcher dispatcher = new ResultDispatcher(2, this);
                            this.billingClient.l(params, dispatcher);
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

    public interface YearlyListener {

    }

}
