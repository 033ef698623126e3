// Stand-in for the Firebase components' optional provider (not served by the registry): empty until
// provided once, then it hands the provider to the waiting handler (ActionRunnable 1 does that).
package components;

import inject.Deferred;
import inject.Provider;

public final class OptionalProvider {
    public static final Provider EMPTY = () -> null;

    public Deferred.DeferredHandler handler;
    public volatile Provider delegate = EMPTY;

    public OptionalProvider(Deferred.DeferredHandler handler) {
        this.handler = handler;
    }
}
