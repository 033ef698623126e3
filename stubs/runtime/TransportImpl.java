// Stand-in for the transport runtime's TransportImpl (package-private in the library).
package runtime;

import transport.Transport;

public final class TransportImpl<T> implements Transport<T> {
    public final TransportContext transportContext;

    public TransportImpl(TransportContext transportContext) {
        this.transportContext = transportContext;
    }
}
