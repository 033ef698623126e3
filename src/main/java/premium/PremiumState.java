package premium;

/**
 * The click counter of the paywall, shared with every screen: each screen's premiumCounter counts
 * free clicks here and opens the subscription screen when it reaches the stored limit.
 */
public final class PremiumState {
    public static int counter = 0;

    private PremiumState() {
    }
}
