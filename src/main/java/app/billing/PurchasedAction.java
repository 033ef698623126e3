package app.billing;

import com.torriza.gpsnavigation.Subscription.Subscription;

/**
 * The bought action of the monthly (1) or lifetime (2) plan, the mirror of DeferredAction: the
 * plan's flag is set and the paywall refreshes the purchase status.
 */
public final class PurchasedAction implements Runnable {
    public final int kind;
    public final Object target;

    public PurchasedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            SubscriptionBilling.SubscriptionListener l = ((SubscriptionBilling) target).listener;
            if (l != null) {
                Subscription subscription = (Subscription) l;
                subscription.preferences.setMonthlyOrYearlyPurchased(true);
                subscription.refreshPurchaseStatus();
            }
        } else {
            LifetimeBilling.LifetimeListener l = ((LifetimeBilling) target).listener;
            if (l != null) {
                Subscription subscription = (Subscription) l;
                subscription.preferences.setLifeTimePurchase(true);
                subscription.refreshPurchaseStatus();
            }
        }
    }
}
