/*
 * Runs one of three follow-up actions chosen by kind. Kinds 0 and 1 clear the stored lifetime or
 * monthly/yearly purchase flag and then ask the Subscription listener to refresh its purchase
 * status; they do nothing when no listener is set. Any other kind performs the messaging proxy
 * notification setup. That setup checks a shared-preference marker, reads the manifest delegation
 * setting and, on newer platform versions, starts the setup task.
 */
package app.billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import com.torriza.gpsnavigation.Subscription.Subscription;
import com.google.firebase.messaging.FirebaseMessaging;

import messaging.ProxyNotificationSetup;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The listener may be null because the billing constructor accepts one as given.
                // It must otherwise be a Subscription for the cast to succeed.
                LifetimeBilling.LifetimeListener l = ((LifetimeBilling) target).listener;
                if (l != null) {
                    Subscription subscription = (Subscription) l;
                    subscription.preferences.setLifeTimePurchase(false);
                    subscription.refreshPurchaseStatus();
                    return;
                }
                return;
            case 1:
                YearlyBilling.YearlyListener l1 = ((YearlyBilling) target).listener;
                if (l1 != null) {
                    Subscription subscription = (Subscription) l1;
                    subscription.preferences.setMonthlyOrYearlyPurchased(false);
                    subscription.refreshPurchaseStatus();
                    return;
                }
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                Context context = firebaseMessaging.context;
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                // Mode 0 is MODE_PRIVATE. A missing marker reads as false, so the setup below runs
                // on every call until the marker is true.
                boolean contains = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false);
                if (!contains) {
                    // Delegation defaults to enabled. Only an explicit manifest meta-data boolean
                    // under this key changes it, and a failed package lookup keeps the default.
                    boolean delegationEnabled = true;
                    try {
                        Context applicationContext2 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), PackageManager.GET_META_DATA);
                            BaseBundle bundle;
                            if (applicationInfo != null && (bundle = applicationInfo.metaData) != null) {
                                if (bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // Setup is started only on API 29 or later. On older versions an already
                    // completed null task is created and then discarded.
                    if (Build.VERSION.SDK_INT >= 29) {
                        TaskCompletionSource completionSource = new TaskCompletionSource<>();
                        new ProxyNotificationSetup(context, delegationEnabled, completionSource).run();
                        return;
                    }
                    Tasks.forResult(null);
                    return;
                }
                return;
        }
    }
}
