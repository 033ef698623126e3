// Stand-in for Firebase Messaging's topics store (not served by the registry).
package messaging;

public final class TopicsStore {
    public final OperationQueue queue;

    public TopicsStore(OperationQueue queue) {
        this.queue = queue;
    }
}
