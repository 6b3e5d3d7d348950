/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.map.raster.Cancellable;
import app.map.raster.MapProjection;
import config.ComponentHost;

/**
 * A geodata object as drawn on the map: it draws itself into tiles and answers taps.
 */
public interface GeoOverlayItem extends Parcelable {

    interface Shape {
        /**
         * Squared distance in degrees.
         */
        double distanceTo(LatLng point);
    }

    interface Group {
        GeoOverlayItem getItemAt(LatLng point);
    }

    boolean isClickable();

    boolean supportsDistance();

    Shape getShape();

    boolean hitTest(LatLng point, LatLngBounds region, MapProjection projection, int zoom, Context context);

    boolean isGroup();

    Group getGroup();

    GeoObject getGeoData();

    boolean intersects(LatLngBounds bounds, MapProjection projection, int zoom, Context context);

    void draw(int zoom, MapProjection projection, Cancellable cancellable, Canvas canvas, double scale,
            ComponentHost host, Context context);
}
