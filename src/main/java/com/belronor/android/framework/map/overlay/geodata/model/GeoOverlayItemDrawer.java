package com.belronor.android.framework.map.overlay.geodata.model;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;

import app.map.raster.MapProjection;

/**
 * Draws one kind of overlay item into a tile canvas whose pixels are the projection's times scale.
 */
public interface GeoOverlayItemDrawer extends Parcelable {

    void draw(GeoOverlayItem item, int zoom, MapProjection projection, Canvas canvas, double scale, Context context);
}
