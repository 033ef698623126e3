package app.billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.util.Collections;
import java.util.List;

/**
 * Owned purchases of the lifetime (1) or yearly (2) plan: they are processed, a plan with none
 * runs its not-bought action, then the plan's SkuDetails are queried. Monthly and yearly share one
 * flag, so the yearly answer clears it only when it holds neither plan. The yearly SkuDetails come
 * back here and go to the paywall through DeferredRunnable 0; the lifetime ones go to
 * ResultDispatcher.
 */
public final class PurchasesResponseHandler implements PurchasesResponseListener, SkuDetailsResponseListener {
    public final int kind;
    public final Object target;

    public PurchasesResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        if (kind == 1) {
            LifetimeBilling billing = (LifetimeBilling) target;
            if (result.getResponseCode() == BillingResponseCode.OK && !billing.processPurchases(purchases)) {
                billing.activity.runOnUiThread(new DeferredAction(0, billing));
            }
            billing.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(billing.activity.getString(R.string.remove_lifetime)))
                    .setType("inapp").build(), new ResultDispatcher(1, billing));
        } else {
            YearlyBilling billing = (YearlyBilling) target;
            if (result.getResponseCode() == BillingResponseCode.OK && !billing.processPurchases(purchases)
                    && !holds(purchases, billing.activity.getString(R.string.remove_monthly))) {
                billing.activity.runOnUiThread(new DeferredAction(1, billing));
            }
            billing.billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(billing.activity.getString(R.string.remove_yearly)))
                    .setType("subs").build(), this);
        }
    }

    /** A "subs" answer holds a plan when it has a purchase of it that is not pending. */
    public static boolean holds(List<Purchase> purchases, String sku) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING && purchase.getSkus().contains(sku)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        YearlyBilling billing = (YearlyBilling) target;
        if (result.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.size() > 0) {
            SkuDetails yearlySku = null;
            for (SkuDetails sku : skuDetailsList) {
                if (sku != null && sku.getSku().equals(billing.activity.getString(R.string.remove_yearly))) {
                    yearlySku = sku;
                    break;
                }
            }
            billing.activity.runOnUiThread(new DeferredRunnable(0, billing, yearlySku));
        }
    }
}
