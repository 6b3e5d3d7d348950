/*
 * Mutable holder for a coordinate, an integer scale and a distance unit; toString joins them, so
 * 1.5, 2.0, 10 and KILOMETERS give "1.5,2.0,10km". A null unit makes toString throw
 * NullPointerException.
 */
package measure;

public class Measurement {

    public double latitude;
    public double longitude;
    public int scale;
    public DistanceUnit unit;

    public enum DistanceUnit {
        MILES("mi"), KILOMETERS("km"), NMI("nmi");

        public final String symbol;
        DistanceUnit(String symbol) {
            this.symbol = symbol;
        }
    }

    @Override
    public String toString() {
        return latitude + "," + longitude + "," + scale + unit.symbol;
    }

}
