package units;

import config.Component;
import measure.Measurement.DistanceUnit;

/**
 * The distance unit the user chose, and its listeners.
 */
public interface UnitSettings extends Component {

    DistanceUnit getDistanceUnit();

    void addListener(DistanceUnitListener listener);

    void removeListener(DistanceUnitListener listener);
}
