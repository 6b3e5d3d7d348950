/*
 * Lists the map view types, each with an integer code, and parses stored names back into types,
 * defaulting to NORMAL.
 */
package com.belronor.android.framework.map;

/**
 * Enumeration of supported map view types
 */
public enum MapType {
    HYBRID {
        @Override
        int getCode() {
            return 4;
        }
    },
    NORMAL {
        @Override
        int getCode() {
            return 1;
        }
    },
    SATELLITE {
        @Override
        int getCode() {
            return 2;
        }
    },
    TERRAIN {
        @Override
        int getCode() {
            return 3;
        }
    },
    NONE {
        @Override
        int getCode() {
            return 0;
        }
    };
    
    /**
     * Matching ignores case: "satellite" gives SATELLITE, while null or an unknown name such as
     * "roadmap" gives NORMAL instead of throwing.
     */
    public static MapType fromString(String name) {
        try {
            if (name != null) {
                return valueOf(name.toUpperCase());
            }
        } catch (IllegalArgumentException ex) {
            // do nothing
        }
        // return default map type
        return NORMAL;
    }

    /**
     * Codes are 0 for NONE and 1 to 4 for the others, and they differ from the ordinal positions
     * (HYBRID is ordinal 0 but code 4).
     */
    abstract int getCode();
}
