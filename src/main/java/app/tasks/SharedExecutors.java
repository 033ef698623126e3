package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor that the task callbacks share.
 */
public final class SharedExecutors {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private SharedExecutors() {
    }
}
