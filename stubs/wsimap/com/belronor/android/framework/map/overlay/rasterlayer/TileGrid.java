/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.rasterlayer;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Set;

import app.map.raster.MapProjection;

/**
 * A projection that also lays the visible bounds out as a grid of tiles.
 */
public interface TileGrid extends MapProjection {

    RasterTile getTile(int tileX, int tileY, int zoom);

    void setPixelBounds(int width, LatLngBounds bounds, int zoom);

    void fillGrid();

    RasterTile[][] getGrid();

    Set<RasterTile> getTileSet();
}
