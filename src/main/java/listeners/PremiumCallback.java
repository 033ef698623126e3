package listeners;

/**
 * Marks the screen that RouteAdapter hands a tapped route to.
 */
public interface PremiumCallback {
}
