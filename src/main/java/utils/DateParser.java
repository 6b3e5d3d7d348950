/*
 * Static parsers for config strings, each returning a fallback instead of throwing.
 */
package utils;

/**
 * Parses config values; anything that does not parse gives the default.
 */
public final class DateParser {

    private DateParser() {
    }

    /**
     * True for "true", "yes" or "1", ignoring case and spaces.
     */
    public static boolean parseBoolean(String value) {
        // Null counts as false, and so does any other text, such as "no" or "0".
        if (value == null) {
            return false;
        }
        String v = value.trim();
        return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1");
    }

    public static int parseInt(String value, int def) {
        try {
            // A null value throws NullPointerException at trim, and the RuntimeException catch
            // turns it into def, as it does the NumberFormatException for "12.5" or "".
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static double parseDouble(String value, double def) {
        try {
            // Double.parseDouble also accepts forms such as "1e3" or "NaN", which come back
            // parsed, not as the default.
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static float parseFloat(String value, float def) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
