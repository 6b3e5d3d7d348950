/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.rasterlayer;

public interface RasterLayerTilesFrameListener {

    void onRasterLayerTilesFrameChanged(RasterLayerFrameState frame);
}
