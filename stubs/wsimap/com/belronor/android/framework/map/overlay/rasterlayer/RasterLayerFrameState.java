/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.rasterlayer;

/**
 * The frame of a looping layer: the current frame and the number of frames.
 */
public interface RasterLayerFrameState {

    int getFrameX();

    int getFrameY();
}
