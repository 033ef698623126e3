// Stand-in for Firebase Messaging's persisted operation queue (not served by the registry): the
// pending operations, written out joined by the separator when synced.
package messaging;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class OperationQueue {
    public final String separator;
    public final ArrayDeque<String> pending = new ArrayDeque<>();
    public final Executor executor;
    public volatile String saved = "";

    public OperationQueue(String separator, Executor executor) {
        this.separator = separator;
        this.executor = executor;
    }

    public void sync() {
        synchronized (pending) {
            saved = String.join(separator, pending);
        }
    }
}
