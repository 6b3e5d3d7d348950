/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.geodata.model;

public interface WatchWarningPolygon extends GeoObject {
}
