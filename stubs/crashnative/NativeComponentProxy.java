// Stand-in for the crash reporter's native component holder (not served by the registry).
package crashnative;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentProxy {
    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}
