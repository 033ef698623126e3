package model;

/**
 * One saved route: where it starts and where it ends.
 */
public final class RouteItem {
    public final String source;
    public final String destination;

    public RouteItem(String source, String destination) {
        this.source = source;
        this.destination = destination;
    }
}
