// Stand-in for the transport runtime (its uploader is not public, and no backend is reachable
// here): the uploader keeps every context it is asked to upload, in order.
package runtime;

import java.util.ArrayList;
import java.util.List;

public final class TransportRuntime {
    private static final TransportRuntime INSTANCE = new TransportRuntime();

    public final Uploader uploader = new Uploader();

    public static TransportRuntime getInstance() {
        return INSTANCE;
    }

    public static final class Uploader {
        public final List<TransportContext> uploaded = new ArrayList<>();

        public synchronized void upload(TransportContext context, int attemptNumber) {
            uploaded.add(context);
        }
    }
}
