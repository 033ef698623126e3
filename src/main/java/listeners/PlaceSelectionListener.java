package listeners;

/**
 * Marks the screen that CategoryAdapter hands a tapped place type to.
 */
public interface PlaceSelectionListener {
}
