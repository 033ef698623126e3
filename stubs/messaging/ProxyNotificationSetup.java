// Stand-in for Firebase Messaging's proxy notification set-up (not served by the registry): records
// whether notification delegation is on and that the set-up ran, then completes its task.
package messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ProxyNotificationSetup implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final TaskCompletionSource completionSource;

    public ProxyNotificationSetup(Context context, boolean enabled, TaskCompletionSource completionSource) {
        this.context = context;
        this.enabled = enabled;
        this.completionSource = completionSource;
    }

    @Override
    public void run() {
        context.getSharedPreferences("com.google.firebase.messaging", 0).edit()
                .putBoolean("proxy_notification_enabled", enabled)
                .putBoolean("proxy_notification_initialized", true)
                .apply();
        completionSource.trySetResult(null);
    }
}
