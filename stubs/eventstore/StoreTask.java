// Stand-in for the transport runtime's unit of event store work.
package eventstore;

public interface StoreTask {
    Object perform();
}
