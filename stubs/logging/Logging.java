// Stand-in for the transport runtime's logging helper (its internals are not public).
package logging;

public final class Logging {
    private Logging() {
    }

    public static String tag(String name) {
        return "TransportRuntime." + name;
    }
}
