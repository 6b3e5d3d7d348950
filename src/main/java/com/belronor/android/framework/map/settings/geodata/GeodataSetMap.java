package com.belronor.android.framework.map.settings.geodata;

import java.util.LinkedHashMap;

/**
 * Geodata sets by id, in the order of the config.
 */
public class GeodataSetMap extends LinkedHashMap<String, GeodataSet> {
}
