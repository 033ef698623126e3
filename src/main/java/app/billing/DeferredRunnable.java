/*
 * Runs one of two actions chosen by kind. Kind 0 hands yearly SKU details to the billing listener.
 * Any other kind runs a Runnable and then completes a scheduled future with no value, or with the
 * exception the Runnable threw.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;
import com.torriza.gpsnavigation.Subscription.Subscription;

import executors.DelegatingScheduledFuture;
import futures.AbstractFuture;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                YearlyBilling billing = (YearlyBilling) target;
                SkuDetails details = (SkuDetails) argument;
                YearlyBilling.YearlyListener l = billing.listener;
                if (l != null) {
                    Subscription subscription = (Subscription) l;
                    // details may be null when no yearly SKU matched, which clears any earlier
                    // value.
                    subscription.yearlySku = details;
                    return;
                }
                return;
            default:
                Runnable runnable = (Runnable) target;
                DelegatingScheduledFuture.Completer completer = (DelegatingScheduledFuture.Completer) argument;
                try {
                    runnable.run();
                    DelegatingScheduledFuture outer = ((DelegatingScheduledFuture.FutureCompleter) completer).outer;
                    outer.getClass();
                    // A Runnable yields no value, so the NULL sentinel marks completion. The
                    // compare-and-set from null leaves a future that was already cancelled or set
                    // untouched.
                    Object obj = AbstractFuture.NULL;
                    if (AbstractFuture.ATOMIC_HELPER.casValue(outer, null, obj)) {
                        AbstractFuture.complete(outer);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ((DelegatingScheduledFuture.FutureCompleter) completer).setException(e);
                    return;
                }
        }
    }
}
