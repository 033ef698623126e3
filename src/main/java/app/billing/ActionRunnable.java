/*
 * Runs one of three deferred actions chosen by kind, so one Runnable class can be posted to a
 * thread or executor for each. Kind 0 hands monthly SKU details to the billing listener. Kind 1
 * fills a one-shot provider and notifies the handler waiting on it. Any other kind runs a Callable
 * and completes a scheduled future with its result or its exception. Target and argument are
 * untyped and cast per kind, so they must match the kind they are created with.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;
import com.torriza.gpsnavigation.Subscription.Subscription;

import java.util.concurrent.Callable;

import components.OptionalProvider;
import executors.DelegatingScheduledFuture;
import futures.AbstractFuture;
import inject.Deferred;
import inject.Provider;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SubscriptionBilling billing = (SubscriptionBilling) target;
                SkuDetails details = (SkuDetails) argument;
                SubscriptionBilling.SubscriptionListener l = billing.listener;
                if (l != null) {
                    // The listener must be a Subscription for this cast to succeed. details is
                    // null when no monthly SKU matched, and then it clears any earlier monthlySku.
                    Subscription subscription = (Subscription) l;
                    subscription.monthlySku = details;
                    return;
                }
                return;
            case 1:
                OptionalProvider provider = (OptionalProvider) target;
                Provider event = (Provider) argument;
                // Only the first call succeeds. The handler is taken and the delegate set under
                // the provider's lock, and the handler runs after the lock is released. A second
                // call finds delegate no longer EMPTY and throws.
                if (provider.delegate == OptionalProvider.EMPTY) {
                    Deferred.DeferredHandler registrationCallback;
                    synchronized (provider) {
                        registrationCallback = provider.handler;
                        provider.handler = null;
                        provider.delegate = event;
                    }
                    registrationCallback.handle(event);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            default:
                Callable callable = (Callable) target;
                DelegatingScheduledFuture.Completer completer = (DelegatingScheduledFuture.Completer) argument;
                try {
                    Object aResult = callable.call();
                    DelegatingScheduledFuture outer = ((DelegatingScheduledFuture.FutureCompleter) completer).outer;
                    outer.getClass();
                    // A null result is stored as the NULL sentinel because a null value means the
                    // future is still pending. The compare-and-set from null lets only the first
                    // completion win, so a future already cancelled or set keeps its state and
                    // this result is dropped.
                    if (aResult == null) {
                        aResult = AbstractFuture.NULL;
                    }
                    if (AbstractFuture.ATOMIC_HELPER.casValue(outer, null, aResult)) {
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
