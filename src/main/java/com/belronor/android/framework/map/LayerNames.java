/*
 * Maps internal raster layer names to shorter display names through a fixed table filled once in
 * the static initializer.
 */
package com.belronor.android.framework.map;

import java.util.HashMap;
import java.util.Map;

/**
 * Friendly layer names mapping<br>
 * Use actual layer name <b>as key</b>
 */
class LayerNames {
    private static final Map<String, String> nameMap = new HashMap<String, String>();

    static {
        nameMap.put("HDSatelliteNAmerica", "Satellite");
        nameMap.put("HDSatelliteTropics", "SatelliteTropics");
        nameMap.put("MLRadarAndSatellite", "RadarOverSatellite");
        nameMap.put("RadarConus", "Radar");
        nameMap.put("SnowCoverConus", "SnowCover");
        nameMap.put("TemperatureConus", "Temperature");
    }

    /**
     * Returns the mapped name when one exists, otherwise the input unchanged; e.g. "RadarConus"
     * gives "Radar", while "Foo" stays "Foo".
     */
    public static String getDisplayName(String name) {
        if (nameMap.containsKey(name)) {
            return nameMap.get(name); 
        }
        return name;
    }
}
