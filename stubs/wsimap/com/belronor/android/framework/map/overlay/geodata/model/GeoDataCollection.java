/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.geodata.model;

/**
 * The geodata of one overlay; equal collections hold the same data.
 */
public interface GeoDataCollection {

    GeoOverlayItemsCollection getOverlayItems();
}
