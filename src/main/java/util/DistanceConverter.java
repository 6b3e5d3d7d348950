/*
 * Converts metres to statute miles (1609.344 m) and nautical miles (1852 m).
 */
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
}
