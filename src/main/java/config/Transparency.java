/*
 * Maps an int value to an alpha channel value from 0 to 255 according to the mode. PERCENT treats
 * the value as percent transparency, while UNDEFINED, which parse also returns for null or unknown
 * names, is always opaque.
 */
package config;

public enum Transparency
 // Transparency mode, parsed case-insensitively from its name, e.g. "percent"
{
	PERCENT {
	    @Override public int toAlpha(int value) {
	        // Example: value 40 gives (100 - 40) / 100 * 255 = 153; 0 gives 255, and 100 gives 0.
	        return (int) ((100.0 - value)/ 100.0 * 255);
	    }
	    
	    @Override
	    public int alphaFor(int value, Transparency transparency) {
	        // Passes the value through only when asked for this same mode; any other mode gives 0.
	        return (this == transparency) ? value : 0;
	    }
	},
    UNDEFINED {
        @Override public int toAlpha(int value) {
            return 255;
        }
        
        @Override
        public int alphaFor(int value, Transparency transparency) {
            return 0;
        }
    };

    public static Transparency parse(String value) {
        if (value != null) {
            try {
                // valueOf throws IllegalArgumentException on an unknown name, and the catch falls
                // through to UNDEFINED.
                return Transparency.valueOf(value.toUpperCase());
            } catch (IllegalArgumentException ex) {
                // undefined
            }
        }
        return UNDEFINED;
    }

    public abstract int toAlpha(int value);
    
    public abstract int alphaFor(int value, Transparency forMode);
}
