/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.rasterlayer;

/**
 * Told the frame, the settings and the state changes of the active raster layer.
 */
public interface RasterLayerListener extends ActiveRasterLayerStateListener, layers.RasterLayerListener {

    void onRasterLayerFrameChanged(RasterLayerFrameState frame);
}
