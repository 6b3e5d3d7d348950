package units;

import measure.Measurement.DistanceUnit;

/**
 * A DistanceUnitListener to subclass; does nothing by itself.
 */
public class DistanceUnitListenerAdapter implements DistanceUnitListener {

    @Override
    public void onDistanceUnitChanged(DistanceUnit distanceUnit) {
    }
}
