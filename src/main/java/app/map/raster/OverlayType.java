/*
 * Each constant builds one layer class and carries a fixed z-order. createOverlay applies that
 * z-order to the new layer. The orders are raster 1, geo data 2, location 3 and sweeping radar 4,
 * and on Google Maps higher z-indexes draw above lower ones.
 */
package app.map.raster;

import android.content.Context;

import com.belronor.android.framework.map.overlay.geodata.GeoOverlayRegistry;
import com.belronor.android.framework.map.overlay.location.model.MapLocationProvider;
import com.belronor.android.framework.map.overlay.rasterlayer.RasterLayerHost;

import config.ComponentHost;

public enum OverlayType {

	LOCATION_BASED_OVERLAY {
		@Override
		protected float getZOrder() {
			return 3f;
		}

		@Override
		protected OverlayLayer createLayer(Context context, RasterLayerHost rasterLayerHost, GeoOverlayRegistry geoDataCollection, MapLocationProvider locationModel,
				ComponentHost host) {
			return new LocationOverlay(context, locationModel, host);
		}
	},
	GEO_DATA_OVERLAY {
		@Override
		protected float getZOrder() {
			return 2f;
		}

		@Override
		protected OverlayLayer createLayer(Context context, RasterLayerHost rasterLayerHost, GeoOverlayRegistry geoDataCollection, MapLocationProvider locationModel,
										   ComponentHost host) {
			return new GeoDataRasterOverlay(context, host, geoDataCollection);
		}
	},
	SWEEPING_RADAR_OVERLAY {
		@Override
		protected float getZOrder() {
			return 4f;
		}

		@Override
		protected OverlayLayer createLayer(Context context, RasterLayerHost rasterLayerHost, GeoOverlayRegistry geoDataCollection, MapLocationProvider locationModel,
				ComponentHost host) {
			return new SweepingRadarOverlay(context, host);
		}
	},
	RASTER_LAYER_OVERLAY {
		@Override
		protected float getZOrder() {
			return 1f;
		}

		@Override
		protected OverlayLayer createLayer(Context context, RasterLayerHost rasterLayer, GeoOverlayRegistry geoDataCollection, MapLocationProvider locationModel, ComponentHost host) {
			return new TiledRasterOverlay(context, rasterLayer, host);
		}
	};

	/**
	 * One fixed value per constant, for example 4f for SWEEPING_RADAR_OVERLAY.
	 */
	protected abstract float getZOrder();

	/**
	 * Sets the z-index right after construction, before the caller attaches the layer.
	 */
	public OverlayLayer createOverlay(Context context, RasterLayerHost rasterLayer, GeoOverlayRegistry geoDataCollection, MapLocationProvider locationModel, ComponentHost host) {
		OverlayLayer layer = createLayer(context, rasterLayer, geoDataCollection, locationModel, host);
		layer.setZIndex(getZOrder());
		return layer;
	}

	/**
	 * Every constant uses context and host. rasterLayer is used only by the raster constant,
	 * geoDataCollection only by geo data, and locationModel only by location.
	 */
	protected abstract OverlayLayer createLayer(Context context, RasterLayerHost rasterLayer, GeoOverlayRegistry geoDataCollection, MapLocationProvider locationModel,
			ComponentHost host);
}
