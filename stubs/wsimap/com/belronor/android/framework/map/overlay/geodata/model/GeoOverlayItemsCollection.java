/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.geodata.model;

import java.util.List;

/**
 * Map items of an overlay, either one list or one list per zoom level.
 */
public interface GeoOverlayItemsCollection {

    interface ZoomLevels {
        List<GeoOverlayItem> getItems(int zoom);
    }

    boolean isZoomDependent();

    ZoomLevels getZoomLevels();

    List<GeoOverlayItem> getItems();
}
