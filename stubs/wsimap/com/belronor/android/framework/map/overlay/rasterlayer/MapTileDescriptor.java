/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.rasterlayer;

/**
 * A map tile (x, y, zoom) asked of a raster layer; recycle() returns a pooled one.
 */
public interface MapTileDescriptor {

    int getX();

    int getY();

    int getZoom();

    void recycle();

    boolean isPooled();
}
