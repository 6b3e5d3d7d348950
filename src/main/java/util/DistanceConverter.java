package util;

public final class DistanceConverter {

    private DistanceConverter() {
    }

    public static float metersToMiles(float meters) {
        return meters / 1609.344f;
    }

    public static float metersToNauticalMiles(float meters) {
        return meters / 1852f;
    }

    /**
     * Rounded to the nearest whole unit, at least 1.
     */
    public static int roundForDisplay(float value) {
        return Math.max(1, Math.round(value));
    }
}
