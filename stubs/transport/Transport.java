// Stand-in for the transport API's Transport: where events of type T are sent.
package transport;

public interface Transport<T> {
}
