package app.analytics;

import com.google.android.gms.measurement.internal.MeasurementApi;

/**
 * Declares nothing; subclasses must implement all of MeasurementApi.
 */
public abstract class MeasurementBase implements MeasurementApi {
}
