/*
 * Defers one call of the handler with a fixed name, running it only when call() is invoked.
 */
package app.tasks;

import java.util.concurrent.Callable;

public final class DeferredCall implements Callable {
    public final TaskHandler handler;
    public final String name;

    public DeferredCall(TaskHandler handler, String str) {
        this.handler = handler;
        this.name = str;
    }

    @Override
    public final Object call() {
        this.handler.handle(this.name);
        // Null is always returned; the handler call is the only effect.
        return null;
    }
}
