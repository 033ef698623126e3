/*
 * Acts as one callback object for many unrelated asynchronous APIs. Each interface method reads
 * target according to kind or, where only one caller exists, casts it directly. For billing it
 * picks the monthly or lifetime SKU out of a details query and posts it to the UI thread, and it
 * records a successful yearly acknowledgement. Other methods forward task outcomes into completion
 * sources, queue topic subscriptions, group database rows by id, register breadcrumb handlers,
 * relay activity results and run store tasks.
 */
package app.billing;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.torriza.gpsnavigation.geonames.SelectionActivity;
import com.torriza.gpsnavigation.routeFinder.RouteFinder;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import analytics.AnalyticsProxy;
import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;
import breadcrumbs.DisabledBreadcrumbSource;
import crashnative.NativeComponent;
import crashnative.NativeComponentProxy;
import eventstore.EventStore;
import eventstore.StoreTask;
import inject.Deferred;
import inject.Provider;
import messaging.NotificationIntents;
import messaging.OperationQueue;
import messaging.QueueSyncRunnable;
import messaging.TopicOperation;
import messaging.TopicsStore;
import messaging.TopicsSubscriber;
import synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * Shared callback for several listener types; {@code kind} selects the behaviour and
 * {@code target} holds the object it acts on.
 */
public final class ResultDispatcher implements SkuDetailsResponseListener, AcknowledgePurchaseResponseListener, androidx.activity.result.ActivityResultCallback,
        SynchronizationGuard.CriticalSection, EventStore.Function, BreadcrumbSource, Deferred.DeferredHandler,
        Continuation, SuccessContinuation, OnCompleteListener {

    /**
     * The type of target depends on kind and on which interface method is called, and a mismatch
     * fails at the cast.
     */
    public final Object target;
    public final int kind;

    public ResultDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onComplete(Task task) {
        // Kind 0 hands the stored intent on. Any other kind cancels the stored future without
        // interrupting it, whether the task succeeded or failed.
        switch (kind) {
            case 0:
                NotificationIntents.handle((Intent) target);
                break;

            default:
                ((ScheduledFuture<?>) target).cancel(false);
                break;
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List skuDetailsList) {
        switch (kind) {
            case 0: {
                SubscriptionBilling billing = (SubscriptionBilling) target;
                billing.getClass();
                SkuDetails monthlySku = null;
                // Nothing is posted unless the result is OK and the list is non-empty. When no
                // entry matches remove_monthly, null is still posted, which clears the listener's
                // monthly SKU.
                if (result.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.size() > 0) {
                    List<SkuDetails> skuDetails = (List<SkuDetails>) skuDetailsList;
                    for (SkuDetails sku : skuDetails) {
                        if (sku != null && sku.getSku().equals(billing.activity.getString(R.string.remove_monthly))) {
                            monthlySku = sku;
                            break;
                        }
                    }
                    billing.activity.runOnUiThread(new ActionRunnable(0, billing, monthlySku));
                    break;
                }
                break;
            }
            default: {
                LifetimeBilling billing = (LifetimeBilling) target;
                billing.getClass();
                SkuDetails lifetimeSku = null;
                // Same selection as kind 0, but it matches remove_lifetime and posts through
                // BackgroundRunnable kind 0.
                if (result.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.size() > 0) {
                    List<SkuDetails> skuDetails = (List<SkuDetails>) skuDetailsList;
                    for (SkuDetails sku : skuDetails) {
                        if (sku != null && sku.getSku().equals(billing.activity.getString(R.string.remove_lifetime))) {
                            lifetimeSku = sku;
                            break;
                        }
                    }
                    billing.activity.runOnUiThread(new BackgroundRunnable(0, billing, lifetimeSku));
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void handle(Provider provider) {
        NativeComponentProxy analyticsConnectorHandle = (NativeComponentProxy) target;
        analyticsConnectorHandle.getClass();
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The native component is fetched from the provider once it becomes available and stored
        // in the proxy's holder.
        analyticsConnectorHandle.component.set((NativeComponent) provider.get());
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            // Kind 3 hands the result to the selection screen; every other kind goes to the route
            // finder.
            case 3: {
                SelectionActivity activity = (SelectionActivity) target;
                SelectionActivity.onPremiumActivityResult(activity, (androidx.activity.result.ActivityResult) result);
                break;
            }
            default: {
                RouteFinder activity = (RouteFinder) target;
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
                activity.getClass();
                Intent event = activityResult.getData();
                if (event != null) {
                    // The route finder is told only when the result carries data with a
                    // premiumCounterActionBack extra. A result without data, or without that
                    // extra, does nothing.
                    String action = event.getStringExtra("premiumCounterActionBack");
                    if (action != null) {
                        activity.onPremiumClosed(action);
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // This method ignores kind and always treats target as YearlyBilling. On OK it sets the
        // purchased flag and posts the same UI action as an already acknowledged yearly purchase,
        // so both paths end alike. A failed acknowledgement leaves the flag unchanged.
        YearlyBilling billing = (YearlyBilling) target;
        billing.getClass();
        if (result.getResponseCode() == BillingResponseCode.OK) {
            billing.prefs.setPurchased(true);
            billing.activity.runOnUiThread(new YearlyPurchasedAction(2, billing));
        }
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) target;
        // Copies the task outcome into the source. A failed task with no exception leaves the
        // source incomplete. The continuation itself always returns null.
        if (task.isSuccessful()) {
            completionSource.setResult(task.getResult());
            return null;
        }
        if (task.getException() != null) {
            completionSource.setException(task.getException());
        }
        return null;
    }

    @Override
    public Task then(Object obj) {
        switch (kind) {
            case 12: {
                String filter = (String) target;
                TopicsSubscriber store = (TopicsSubscriber) obj;
                store.getClass();
                // Queue a subscribe operation for the topic and return a task completed when it is synced
                TopicOperation operation = new TopicOperation("S", filter);
                TopicsStore cache = store.topicsStore;
                synchronized (cache) {
                    OperationQueue queue = cache.queue;
                    String serialized = operation.serialized;
                    queue.getClass();
                    // The operation is persisted only when its serialized form is non-empty and
                    // free of the queue separator. A queue sync is scheduled only when the entry
                    // was not already pending, so a repeated subscribe adds no second entry.
                    if (!TextUtils.isEmpty(serialized) && !serialized.contains(queue.separator)) {
                        synchronized (queue.pending) {
                            if (queue.pending.add(serialized)) {
                                queue.executor.execute(new QueueSyncRunnable(3, queue));
                            }
                        }
                    }
                }
                TaskCompletionSource completionSource = new TaskCompletionSource<>();
                synchronized (store.pendingOperations) {
                    String key = operation.serialized;
                    ArrayDeque queueForKey;
                    // Callers of the same operation share one deque keyed by its serialized form,
                    // each adding its own completion source. For example, two subscribe calls for
                    // one topic yield two tasks in that deque.
                    if (store.pendingOperations.containsKey(key)) {
                        queueForKey = (ArrayDeque) store.pendingOperations.getOrDefault(key, null);
                    } else {
                        queueForKey = new ArrayDeque<>();
                        store.pendingOperations.put(key, queueForKey);
                    }
                    queueForKey.add(completionSource);
                }
                Task task = completionSource.getTask();
                store.syncTopics();
                return task;
            }
            default: {
                ConfigFetchHandler.FetchResponse config = (ConfigFetchHandler.FetchResponse) target;
                // Wraps the fetch response in an already completed task.
                return Tasks.forResult(config);
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        Map map = (Map) target;
        Cursor cursor = (Cursor) obj;
        // Rows are grouped by the id in column 0. Each id gets one set, created the first time the
        // id appears, and that set collects a Metadata built from columns 1 and 2. The id is boxed
        // to Long for both get and put, so the map's keys are Longs. The method returns null and
        // leaves its output in the map.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set entries = (Set) map.get(id);
            if (entries == null) {
                entries = new HashSet<>();
                map.put(id, entries);
            }
            entries.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public void registerHandler(BreadcrumbHandler handler) {
        AnalyticsProxy analyticsClient = (AnalyticsProxy) target;
        synchronized (analyticsClient) {
            // While breadcrumbs are disabled, the handler is also kept in breadcrumbHandlers. In
            // either case it is registered with the current source, all under the client's lock.
            if (analyticsClient.breadcrumbSource instanceof DisabledBreadcrumbSource) {
                analyticsClient.breadcrumbHandlers.add(handler);
            }
            analyticsClient.breadcrumbSource.registerHandler(handler);
        }
    }

    @Override
    public Object execute() {
        // Runs the store task as the guard's critical section and returns its result.
        return ((StoreTask) target).perform();
    }
}
