/*
 * Receives the new distance unit; listeners are registered through UnitSettings.addListener.
 */
package units;

import measure.Measurement.DistanceUnit;

public interface DistanceUnitListener {

    void onDistanceUnitChanged(DistanceUnit distanceUnit);
}
