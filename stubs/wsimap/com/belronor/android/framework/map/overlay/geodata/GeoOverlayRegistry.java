/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.geodata;

/**
 * Source of the geodata overlays; tells its listeners each update.
 */
public interface GeoOverlayRegistry {

    void addListener(GeoOverlayListener listener);

    void removeListener(GeoOverlayListener listener);
}
