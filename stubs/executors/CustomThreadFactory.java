// Stand-in for Firebase's custom thread factory (not served by the registry): the priority and
// thread policy that its threads apply before their task (BackgroundRunnable 2).
package executors;

import android.os.StrictMode;

public final class CustomThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public CustomThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
