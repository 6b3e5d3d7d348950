/*
 * Splits a projected world map into square tiles for one zoom level and lays out the tiles that
 * cover the visible area, giving each tile its column/row index, its on-screen top-left pixel and
 * its geographic bounds. setPixelBounds must run first: it derives the tile count per axis, the
 * tile size and the pixel offsets that createTile, getTile and fillGrid depend on. Tiles come from
 * a shared static pool and are cached by row and column, so getTile reuses what fillGrid built.
 * Instances themselves come from overlayPool, and reset returns every cached tile to the tile pool
 * and marks the grid as recycled.
 */
package app.map.raster;

import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.belronor.android.framework.map.overlay.rasterlayer.TileGrid;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterTile;

import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPool;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPoolFactory;
import com.belronor.android.framework.map.overlay.geodata.model.Pooling.ObjectPools;

import java.util.HashSet;
import java.util.Set;

class TiledOverlayMercator extends MercatorProjection implements TileGrid {

	/**
	 * Static, so tiles released by one overlay instance can be acquired by any other.
	 */
	private static final ObjectPool<MercatorTile> tilePool =
			ObjectPools.newPool( 1000, new MercatorTilePoolCallbacks());

	static final ObjectPool<TiledOverlayMercator> overlayPool =
			ObjectPools.newPool( 50, new TiledOverlayMercatorPoolCallbacks());

	/**
	 * Holds exactly the tiles placed by fillGrid; tiles built on demand by getTile are cached but
	 * not added here.
	 */
	private final Set<RasterTile> tiles =
			new HashSet<RasterTile>();

	/**
	 * Maps row (tileY) to column (tileX) to tile; every access is synchronized on this map.
	 */
	private final SparseArray<SparseArray<MercatorTile>> tileCache =
			new SparseArray<SparseArray<MercatorTile>>();

	private int tilesPerAxis;
	private int maxTileIndex;
	private double originOffset;
	private double latitudeOffset;
	private double tileSize;
	private int tileSizePx;
	private int zoom;
	private MercatorTile tileGrid[][];
	/**
	 * Set to false by setPixelBounds with non-null bounds and to true by reset; isReleased reports
	 * it.
	 */
	private boolean recycled;

	TiledOverlayMercator() {
	}

	/**
	 * Steps one column east, wrapping from the last column back to 0 so grids can cross the
	 * antimeridian.
	 */
	private int nextTileX(final int a) {
		return  maxTileIndex == a ? 0 : a + 1;
	}

	/**
	 * Counts columns from a to b inclusive, wrapping past maxTileIndex. For example, with
	 * maxTileIndex 3, a=3 and b=1 visit columns 3, 0, 1 and return 3; a equal to b returns 1.
	 */
	private int wrappedDistance(int a, final int b) {
		int ret;

		if (a < b) {
			ret = b - a + 1;
		} else {
			boolean isDone = false;
			ret = 0;
			while (!isDone) {
				isDone = (a == b);
				++ret;
				a = nextTileX(a);
			}
		}
		return ret;
	}

	private void cacheTile( final MercatorTile tile) {
		synchronized (tileCache) {
			final int rowIdx = tile.getTileY();
			SparseArray<MercatorTile> row = tileCache.get(rowIdx);

			if (row == null) {
				row = new SparseArray<MercatorTile>();
				tileCache.put(rowIdx, row);
			}

			row.put(tile.getTileX(), tile);
		}
	}

	/**
	 * Bounds the input to plus or minus 85.0511 degrees before it reaches the inherited
	 * latToPixel.
	 */
	private double clampLatitude(double latitude) {
		latitude = latitude > 85.0511 ? 85.0511 : latitude;
		latitude = latitude < -85.0511 ? -85.0511 : latitude;
		return  latitude;
	}

	private MercatorTile getCachedTile(final int x, final int y) {
		MercatorTile ret = null;
		synchronized (tileCache) {
			final SparseArray<MercatorTile> row = tileCache.get(y);
			if (row != null) {
				ret = row.get(x);
			}
		}

		return ret;
	}

	/**
	 * treeXY.x is shifted back by originOffset to get the column, the inverse of pixelToLon, so
	 * getTile's point maps back to the index it came from. Every pooled PointD acquired here is
	 * released before returning.
	 */
	private  MercatorTile createTile( PointD treeXY) {
		final int tileY = (int) (treeXY.y / tileSize);
		final int tileX = (int) (pixelToLat(treeXY.x) / tileSize);

		final PointD leftTopXY = pointPool.acquire();
		leftTopXY.x = pixelToLon(tileX * tileSize);
		leftTopXY.y = tileY * tileSize;

		final PointD rightBottomXY = pointPool.acquire();
		rightBottomXY.x = leftTopXY.x + tileSize;
		rightBottomXY.y = leftTopXY.y + tileSize;

		final LatLng leftTopLatLon = toLatLng(leftTopXY);
		final LatLng rightBottomLatLon = toLatLng(rightBottomXY);

		final LatLng topRightLatLon = new LatLng(rightBottomLatLon.latitude, leftTopLatLon.longitude);
		final LatLng bottomLeftLatLon = new LatLng(leftTopLatLon.latitude, rightBottomLatLon.longitude);

		final LatLngBounds bounds =  new LatLngBounds( topRightLatLon, bottomLeftLatLon);
		final PointD topLeftXY = pointPool.acquire();
		// The on-screen top-left comes from the base dateline handling plus this class's latitude
		// shift, using the west edge of the bounds.
		applyDateline(leftTopXY, bounds.southwest.longitude, topLeftXY);

		final MercatorTile ret = tilePool.acquire();

		ret.setTileX(tileX);
		ret.setTileY(tileY);
		ret.setZoom(zoom);
		ret.setTileSize(tileSizePx);
		ret.setTopLeft(new PointF((float)topLeftXY.x, (float) topLeftXY.y));
		ret.setBounds(bounds);

		pointPool.release( leftTopXY);
		pointPool.release( rightBottomXY);
		pointPool.release( topLeftXY);

		return ret;
	}

	private double pixelToLon(final double x) {
		return x - originOffset;
	}

	private double pixelToLat(final double y) {
		return y + originOffset;
	}

	@Override
	protected double latToPixel( double lat) {
		lat = clampLatitude( lat);
		return super.latToPixel( lat);
	}

	@Override
	public RasterTile getTile(final int tileX,  final int tileY,  final int tileZoom) {
		MercatorTile ret = null;

		if( zoom == tileZoom) {
			ret = getCachedTile( tileX, tileY);

			if( ret == null) {
				final PointD treeXY = pointPool.acquire();
				// The point sits 5 units inside the tile's top-left corner so the integer division
				// in createTile lands in this tile, not on a border. Example: world width 2048 at
				// zoom 3 gives tileSize 256 and originOffset 1024; tileX 2 yields x = 512 - 1024 +
				// 5 = -507, and (-507 + 1024) / 256 truncates to 2.
				treeXY.x = pixelToLon(tileX * tileSize) + 5.d;
				treeXY.y = tileY * tileSize + 5.d;
				ret = createTile( treeXY);
				cacheTile(ret);

				pointPool.release( treeXY);
			}
		}

		return ret;
	}

	@Override
	public void setPixelBounds( int width, LatLngBounds bounds, int zoomLevel) {
		setPixelBounds( width, bounds);
		if( bounds != null) {
			// Difference between the unclamped and clamped pixel row of the north edge; it is zero
			// whenever that latitude lies inside the clamp range.
			double latOffset = super.latToPixel(bounds.northeast.latitude) - latToPixel(bounds.northeast.latitude);
			latitudeOffset = latOffset == 0.d ? 0.d : latOffset;
			zoom = zoomLevel;
			// Example: zoom 3 gives 8 tiles per axis, maxTileIndex 7, and a tileSize of one eighth
			// of worldWidth.
			tilesPerAxis = (int) Math.pow(2.d, zoom);
			maxTileIndex = tilesPerAxis - 1;
			originOffset = worldWidth / 2.d;
			tileSize = worldWidth / (double) tilesPerAxis;
			tileSizePx = (int) Math.round( tileSize);
			recycled = false;
		}
	}

	@Override
	protected  void applyDateline(final PointD treeXY , final double lonW , final PointD pixelXY) {
		super.applyDateline( treeXY, lonW, pixelXY);
		// Applies the latitude offset from setPixelBounds to every projected y that passes through
		// here, tile corners included.
		pixelXY.y -= latitudeOffset;
	}

	@Override
	public void release() {
		overlayPool.release(this);
	}

	@Override
	public boolean isReleased() {
		return recycled;
	}

	@Override
	public TileGrid getRasterSource() {
		return this;
	}

	@Override
	protected void reset() {

		super.reset();

		synchronized (tileCache) {
			for (int ii = 0; ii < tileCache.size(); ++ii) {
				final SparseArray<MercatorTile> row = tileCache.valueAt(ii);
				final int rowLen = row.size();
				for (int jj = 0; jj < rowLen; ++jj) {
					tilePool.release( row.valueAt(jj));
				}
			}
			tileCache.clear();
		}

		if( tileGrid != null) {
			for (int ii = 0; ii < tileGrid.length; ++ii) {
				for (int jj = 0; jj < tileGrid[ii].length; ++jj) {
					tileGrid[ii][jj] = null;
				}
			}
		}
		tiles.clear();
		tilesPerAxis = 0;
		maxTileIndex = 0;
		originOffset = 0.d;
		latitudeOffset = 0.d;
		tileSize = 0.d;
		tileSizePx = 0;
		zoom = 0;
		tileGrid = null;
		recycled = true;
	}

	@Override
	public void fillGrid(){
		int gridWidth;
		int gridHeight;
		int topLeftTileX;
		int topLeftTileY;
		PointF leftTopOnScreenPoint;
		LatLngBounds bounds;
		PointF onScreenPoint;
		MercatorTile topLeftTile;
		MercatorTile bottomRightTile;

		try {
			if( tileGrid == null) {

				// The grid corners come from the inherited visible-area corner points, which
				// decide the row span and the wrapped column span.
				topLeftTile = createTile(topLeft);
				bottomRightTile = createTile(bottomRight);

				topLeftTileY = topLeftTile.getTileY();
				topLeftTileX = topLeftTile.getTileX();

				gridHeight = bottomRightTile.getTileY() - topLeftTileY + 1;
				gridWidth = wrappedDistance(topLeftTileX, bottomRightTile.getTileX());

				tileGrid = new MercatorTile[gridHeight][gridWidth];

				tileGrid[0][0] = topLeftTile;
				leftTopOnScreenPoint = tileGrid[0][0].getTopLeft();

				tileGrid[gridHeight - 1][ gridWidth - 1] = bottomRightTile;

				// Realigns the bottom-right tile's screen position to an exact multiple of
				// tileSizePx from the top-left tile, matching the interior tiles.
				bottomRightTile.setTopLeft( new PointF( leftTopOnScreenPoint.x + tileSizePx * (gridWidth - 1),
						leftTopOnScreenPoint.y + tileSizePx * (gridHeight - 1)));


				for( int ii = 0; ii < gridHeight; ++ii) {
					final int tileY = topLeftTileY + ii;
					for( int jj = 0; jj < gridWidth; ++jj) {
						// Skips the two corner cells already filled above.
						if( !(ii == 0 && jj == 0) && !(gridHeight - 1 == ii && gridWidth - 1 == jj)) {
							int tileX = topLeftTileX;
							// Advances jj columns with wrap, so a grid from column 7 spanning 3
							// columns at zoom 3 uses columns 7, 0, 1.
							for ( int delta = 0; delta < jj; ++delta) {
								tileX = nextTileX(tileX);
							}

							PointD leftTopTreeXY = pointPool.acquire();
							leftTopTreeXY.x = pixelToLon(tileX * tileSize);
							leftTopTreeXY.y = tileY * tileSize;

							PointD rightBottomTreeXY = pointPool.acquire();
							rightBottomTreeXY.x = leftTopTreeXY.x + tileSize;
							rightBottomTreeXY.y = leftTopTreeXY.y + tileSize;

							// The builder takes both corners in any order and produces valid
							// bounds.
							bounds = LatLngBounds.builder()
									.include(toLatLng(leftTopTreeXY))
									.include(toLatLng(rightBottomTreeXY))
									.build();


							// Interior screen positions are whole-tile offsets from the top-left
							// tile, not separately projected.
							onScreenPoint = new PointF(leftTopOnScreenPoint.x + tileSizePx * jj,
									leftTopOnScreenPoint.y + tileSizePx * ii);

							tileGrid[ii][jj] = tilePool.acquire();

							tileGrid[ii][jj].setTileX(tileX);
							tileGrid[ii][jj].setTileY(tileY);
							tileGrid[ii][jj].setZoom(zoom);
							tileGrid[ii][jj].setTileSize(tileSizePx);
							tileGrid[ii][jj].setTopLeft(onScreenPoint);
							tileGrid[ii][jj].setBounds(bounds);

							pointPool.release(leftTopTreeXY);
							pointPool.release(rightBottomTreeXY);
						}
					}
				}

				// Every grid tile also goes into the cache so getTile returns the same objects.
				for( final MercatorTile[] row : tileGrid) {
					for( final MercatorTile tile : row) {
						tiles.add( tile);
						cacheTile( tile);
					}
				}
			}

		} catch (IllegalArgumentException e) {
			// a failed grid layout is ignored
		}
	}

	@Override
	public RasterTile[][] getGrid() {
		// Null until fillGrid succeeds and again after reset.
		return tileGrid;
	}

	@Override
	public Set<RasterTile> getTileSet() {
		return tiles;
	}

	/**
	 * Factory for the shared tile pool; its reset callback clears a tile's fields so a reused tile
	 * starts empty.
	 */
	private static class MercatorTilePoolCallbacks implements ObjectPoolFactory {
		@Override
		public MercatorTile createInstance() {
			return createTile();
		}

		public MercatorTile createTile() {
			return new MercatorTile();
		}

		@Override
		public void resetInstance( Object object) {
			resetTile((MercatorTile) object);
		}

		public void resetTile( MercatorTile tile) {
			tile.reset();
		}

		@Override
		public String getPoolName() {
			return "WSIMapTileImplInstancesPool";
		}
	}

	/**
	 * Factory for overlayPool; its reset callback clears all tiling state and cached tiles of the
	 * returned instance.
	 */
	private static class TiledOverlayMercatorPoolCallbacks implements ObjectPoolFactory {
		@Override
		public TiledOverlayMercator createInstance() {
			return create();
		}

		public TiledOverlayMercator create() {
			return new TiledOverlayMercator();
		}

		public void reset( TiledOverlayMercator overlay) {
			overlay.reset();
		}

		@Override
		public void resetInstance( Object object) {
			reset((TiledOverlayMercator) object);
		}

		@Override
		public String getPoolName() {
			return "TiledOverlayMercatorWSIMapProjectionInstancesPool";
		}
	}

	private static class MercatorTile implements RasterTile {

		private int tileX;
		private int tileY;
		private int zoom;
		private int tileSize;
		private PointF topLeft;
		private LatLngBounds bounds;

		@Override
		public int getTileX() {
			return tileX;
		}

		@Override
		public int getTileY() {
			return tileY;
		}

		@Override
		public int getZoom() {
			return zoom;
		}

		@Override
		public int getTileSize() {
			return tileSize;
		}

		@Override
		public PointF getTopLeft() {
			return topLeft;
		}

		/**
		 * Two tiles are equal when column, row and zoom match; size, screen position and bounds
		 * are ignored, so the tile set holds one entry per position.
		 */
		@Override
		public boolean equals( Object obj) {
			boolean ret = true;
			if( this == obj) {
				ret = true;
			}
			else if(obj == null) {
				ret = false;
			}
			else if( getClass() != obj.getClass()) {
				ret = false;
			}
			else {
				final MercatorTile other = (MercatorTile) obj;
				if (tileX != other.tileX) {
					ret = false;
				}
				else if (tileY != other.tileY) {
					ret = false;
				}
				else if (zoom != other.zoom)
					ret = false;
			}

			return ret;
		}

		@Override
		public LatLngBounds getBounds() {
			return bounds;
		}

		@Override
		public boolean hasBounds() {
			// False for a freshly created or reset tile until both setTopLeft and setBounds have
			// been called.
			return  topLeft != null && bounds != null;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + tileX;
			result = prime * result + tileY;
			result = prime * result + zoom;
			return result;
		}

		@Override
		public String toString() {
			return getClass().getSimpleName() +
					" [mX=" + tileX + ", mY=" + tileY + ", mZoom=" + zoom + ", mTileSize=" + tileSize +
					", mTopLeftOnScreenPoint=" + topLeft + ", mTileGeoBounds=" + bounds + "]";
		}

		private void setTileX( int value) {
			this.tileX = value;
		}

		private void setTileY( int value) {
			this.tileY = value;
		}

		private void setTopLeft( PointF value) {
			this.topLeft = value;
		}

		private void setBounds( LatLngBounds value) {
			this.bounds = value;
		}

		private void setZoom( int value) {
			this.zoom = value;
		}

		private void setTileSize( int value) {
			this.tileSize = value;
		}

		private void reset() {
			tileX = tileY = zoom = tileSize = 0;
			topLeft = null;
			bounds = null;
		}
	}
}
