// Stand-in for the Firebase/Guava-style AbstractFuture (not served by the registry): a future whose
// value is set once by compare-and-set, after which complete() releases its waiters.
package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Unlike Guava's AbstractFuture, there is no set(value) and no addListener.
 */
public abstract class AbstractFuture<V> implements Future<V> {
    /** Stands for a null result. */
    public static final Object NULL = new Object();
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();
    private static final AtomicReferenceFieldUpdater<AbstractFuture, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Object.class, "value");

    volatile Object value;
    private final CountDownLatch done = new CountDownLatch(1);

    public static final class AtomicHelper {
        public boolean casValue(AbstractFuture<?> future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    private static final class Failure {
        final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static void complete(AbstractFuture<?> future) {
        future.done.countDown();
    }

    /**
     * Guava rejects a null exception with NullPointerException, while this stub stores it, so get
     * then throws an ExecutionException with a null cause.
     */
    protected boolean setException(Throwable exception) {
        if (ATOMIC_HELPER.casValue(this, null, new Failure(exception))) {
            complete(this);
            return true;
        }
        return false;
    }

    /**
     * mayInterruptIfRunning is ignored here, while Guava hands it to interruptTask and reports it
     * through wasInterrupted.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (ATOMIC_HELPER.casValue(this, null, new Failure(new CancellationException()))) {
            complete(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean isCancelled() {
        Object v = value;
        return v instanceof Failure && ((Failure) v).exception instanceof CancellationException;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    @SuppressWarnings("unchecked")
    private V result() throws ExecutionException {
        Object v = value;
        if (v instanceof Failure) {
            Throwable exception = ((Failure) v).exception;
            if (exception instanceof CancellationException) {
                throw (CancellationException) exception;
            }
            throw new ExecutionException(exception);
        }
        return v == NULL ? null : (V) v;
    }
}
