/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.rasterlayer;

import android.graphics.PointF;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A tile of a tile grid: its index, size, top-left pixel and geographic bounds.
 */
public interface RasterTile {

    int getTileX();

    int getTileY();

    int getZoom();

    int getTileSize();

    PointF getTopLeft();

    LatLngBounds getBounds();

    /**
     * False until the tile has its position and bounds.
     */
    boolean hasBounds();
}
