/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.rasterlayer;

/**
 * The active raster layer with its frame and state listeners.
 */
public interface RasterLayerHost extends RasterLayer {

    void addListener(RasterLayerTilesFrameListener listener);

    void addListener(ActiveRasterLayerStateListener listener);

    void removeListener(RasterLayerTilesFrameListener listener);

    void removeListener(ActiveRasterLayerStateListener listener);
}
