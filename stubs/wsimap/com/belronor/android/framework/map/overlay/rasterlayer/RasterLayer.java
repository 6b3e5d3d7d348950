/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.rasterlayer;

import app.map.raster.Cancellable;

/**
 * The active raster layer: it renders the tiles of its current frame.
 */
public interface RasterLayer {

    /**
     * Null when cancelled or nothing to draw.
     */
    TileRender render(MapTileDescriptor tile, Cancellable cancellable);

    void setFrame(int frame);
}
