// Stand-in for Firebase Messaging's topics subscriber (not served by the registry; no messaging
// server here): syncing takes each queued operation as done and completes the tasks waiting for it.
package messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public final class TopicsSubscriber {
    public final TopicsStore topicsStore;
    public final Map<String, ArrayDeque<TaskCompletionSource<Void>>> pendingOperations = new HashMap<>();

    public TopicsSubscriber(TopicsStore topicsStore) {
        this.topicsStore = topicsStore;
    }

    public void syncTopics() {
        OperationQueue queue = topicsStore.queue;
        while (true) {
            String operation;
            synchronized (queue.pending) {
                operation = queue.pending.poll();
            }
            if (operation == null) {
                break;
            }
            queue.sync();
            ArrayDeque<TaskCompletionSource<Void>> waiting;
            synchronized (pendingOperations) {
                waiting = pendingOperations.remove(operation);
            }
            if (waiting != null) {
                for (TaskCompletionSource<Void> source : waiting) {
                    source.trySetResult(null);
                }
            }
        }
    }
}
