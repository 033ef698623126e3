// Stand-in for the Firebase components' Deferred (not served by the registry): a value that arrives later.
package inject;

public interface Deferred {
    interface DeferredHandler {
        void handle(Provider provider);
    }
}
