// Stand-in for Firebase Messaging's handling of a delivered notification intent (not served by the
// registry): once its task completes, the intent is no longer marked as in progress.
package messaging;

import android.content.Intent;

public final class NotificationIntents {
    public static final String IN_PROGRESS = "messaging.in_progress";

    private NotificationIntents() {
    }

    public static void handle(Intent intent) {
        intent.removeExtra(IN_PROGRESS);
    }
}
