/*
 * A distance kept as a whole number in a DistanceUnit; getValue converts it to whole metres, and
 * toString prints the raw value followed by the unit symbol.
 */
package layers;

import measure.Measurement.DistanceUnit;

public class Radius {

    private final DistanceUnit unit;
    private final int value;

    public Radius(DistanceUnit unit, int value) {
        this.unit = unit;
        this.value = value;
    }

    /**
     * The radius in metres.
     */
    public int getValue() {
        switch (unit) {
            case MILES:
                // Rounded to the nearest metre, for example 3 miles gives round(4828.032) = 4828.
                return (int) Math.round(value * 1609.344);
            case NMI:
                return value * 1852;
            default:
                // Every unit not matched above counts as kilometres.
                return value * 1000;
        }
    }

    @Override
    public String toString() {
        return value + unit.symbol;
    }
}
