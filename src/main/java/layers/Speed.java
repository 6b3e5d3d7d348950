package layers;

/**
 * Time of one sweep of a local radar.
 */
public class Speed {

    private final SpeedUnit unit;
    private final int value;

    public Speed(SpeedUnit unit, int value) {
        this.unit = unit;
        this.value = value;
    }

    /**
     * In milliseconds.
     */
    public int getValue() {
        return unit == SpeedUnit.SECONDS ? value * 1000 : value;
    }
}
