/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.geodata;

/**
 * Kinds of geodata drawn over the map, each shown from a minimum zoom.
 */
public enum GeoDataType {
    STORM_CELL(5),
    EWSD_STORM_CELL(5),
    EARTHQUAKE(1),
    HURRICANE(1),
    WEATHER_ALERT(4),
    TRAFFIC_INCIDENT(8),
    BUOY(5),
    COASTAL(4),
    TIDE(6),
    LIGHTNING(5),
    TROPICAL_MODEL_TRACK(1),
    WEATHER_FRONT(1);

    private final int minZoom;

    GeoDataType(int minZoom) {
        this.minZoom = minZoom;
    }

    public boolean isVisibleAtZoom(int zoom) {
        return zoom >= minZoom;
    }
}
