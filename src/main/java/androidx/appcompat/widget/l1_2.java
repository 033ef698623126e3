package androidx.appcompat.widget;

import com.torriza.gpsnavigation.Subscription.Subscription;

import app.billing.YearlyBilling;

/**
 * The bought action of the yearly plan (2), the mirror of DeferredAction 1: the subscription flag
 * is set and the paywall refreshes the purchase status.
 */
public final class l1_2 implements Runnable {
    public final int kind;
    public final Object target;

    public l1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        YearlyBilling.YearlyListener l = ((YearlyBilling) target).listener;
        if (l != null) {
            Subscription subscription = (Subscription) l;
            subscription.preferences.setMonthlyOrYearlyPurchased(true);
            subscription.refreshPurchaseStatus();
        }
    }
}
