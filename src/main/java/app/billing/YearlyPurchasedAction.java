package app.billing;

import com.torriza.gpsnavigation.Subscription.Subscription;

/**
 * The bought action of the yearly plan (2), the mirror of DeferredAction 1: the subscription flag
 * is set and the paywall refreshes the purchase status.
 */
public final class YearlyPurchasedAction implements Runnable {
    public final int kind;
    public final Object target;

    public YearlyPurchasedAction(int kind, Object target) {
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
