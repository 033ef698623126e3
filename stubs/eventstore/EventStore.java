// Stand-in for the transport runtime's SQLite event store types (its internals are not public).
package eventstore;

public final class EventStore {
    private EventStore() {
    }

    /** Maps one query result, such as a Cursor, to a value. */
    public interface Function {
        Object apply(Object input);
    }

    /** One metadata entry of a stored event. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
