package app.analytics;

import a4.a6_2;

/**
 * Declares nothing; subclasses must implement all of a6_2.
 */
public abstract class MeasurementBase implements a6_2 {
}
