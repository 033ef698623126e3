package androidx.emoji2.text;

import com.torriza.gpsnavigation.Subscription.Subscription;

import app.billing.LifetimeBilling;
import app.billing.SubscriptionBilling;

/**
 * The bought action of the monthly (1) or lifetime (2) plan, the mirror of DeferredAction: the
 * plan's flag is set and the paywall refreshes the purchase status.
 */
public final class l_2 implements Runnable {
    public final int kind;
    public final Object target;

    public l_2(int kind, Object target) {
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
