// Stand-in for Firebase's delegating scheduled future (not served by the registry): the future of a
// scheduled task, completed through its Completer.
package executors;

import futures.AbstractFuture;

public final class DelegatingScheduledFuture<V> extends AbstractFuture<V> {

    public interface Completer {
    }

    public static final class FutureCompleter implements Completer {
        public final DelegatingScheduledFuture outer;

        public FutureCompleter(DelegatingScheduledFuture outer) {
            this.outer = outer;
        }

        public void setException(Throwable exception) {
            outer.setException(exception);
        }
    }
}
