// Stand-in for Firebase Messaging's merged runnable (not served by the registry): 3 syncs an
// operation queue to its saved form.
package messaging;

public final class QueueSyncRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public QueueSyncRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((OperationQueue) target).sync();
    }
}
