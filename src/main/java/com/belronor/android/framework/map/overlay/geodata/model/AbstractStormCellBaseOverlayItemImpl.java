/*
 * Overlay item for one single-point geo object. It draws the object through its drawer and then
 * places the item's icon on top, centred on the same point. Positions are turned into canvas
 * points by projecting with the map projection and then multiplying by the scale, both for the
 * drawer and for the icon. Hit tests and intersection checks look only at whether the object's
 * position lies in the given bounds. The object is the item's only parcelled state.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.map.raster.Cancellable;
import app.map.raster.MapProjection;
import config.ComponentHost;

/**
 * Overlay item of a geodata object at one point: its drawer's mark with the item's icon on top.
 */
abstract class AbstractStormCellBaseOverlayItemImpl implements GeoOverlayItem {

    /**
     * Edge length of the icon square, in canvas pixels.
     */
    static final int ICON_SIZE = 24;

    private final SinglePointGeoObject geoObject;

    AbstractStormCellBaseOverlayItemImpl(Parcel source) {
        // Reads with the runtime subclass's class loader.
        geoObject = source.readParcelable(getClass().getClassLoader());
    }

    AbstractStormCellBaseOverlayItemImpl(SinglePointGeoObject geoObject) {
        this.geoObject = geoObject;
    }

    SinglePointGeoObject getGeoObject() {
        return geoObject;
    }

    public abstract Drawable getIcon(Context context);

    protected abstract GeoOverlayItemDrawer getDrawer();

    /**
     * Position of a point on the tile canvas.
     */
    static PointF toCanvas(MapProjection projection, LatLng position, double scale) {
        PointF point = new PointF();
        projection.toScreenPoint(position, point);
        // The projected point is scaled by the canvas scale: a screen point (100, 40) at scale 2
        // becomes (200, 80).
        point.set((float) (point.x * scale), (float) (point.y * scale));
        return point;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean supportsDistance() {
        return true;
    }

    @Override
    public Shape getShape() {
        // Squared difference in degrees with no square root, so it ranks distances rather than
        // measuring them: dLat 3 and dLng 4 give 25.
        return point -> {
            double dLat = point.latitude - geoObject.getPosition().latitude;
            double dLng = point.longitude - geoObject.getPosition().longitude;
            return dLat * dLat + dLng * dLng;
        };
    }

    @Override
    public boolean hitTest(LatLng point, LatLngBounds region, MapProjection projection, int zoom, Context context) {
        // The tapped point is not used; only whether the object lies in the region matters.
        return region.contains(geoObject.getPosition());
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public Group getGroup() {
        return null;
    }

    @Override
    public GeoObject getGeoData() {
        return geoObject;
    }

    @Override
    public boolean intersects(LatLngBounds bounds, MapProjection projection, int zoom, Context context) {
        return bounds.contains(geoObject.getPosition());
    }

    @Override
    public void draw(int zoom, MapProjection projection, Cancellable cancellable, Canvas canvas, double scale,
            ComponentHost host, Context context) {
        // Cancellation is checked once, before any drawing; a draw that has started finishes.
        if (cancellable.isCancelled()) {
            return;
        }
        // The drawer goes first so the icon is painted over its mark.
        getDrawer().draw(this, zoom, projection, canvas, scale, context);
        Drawable icon = getIcon(context);
        if (icon != null) {
            PointF point = toCanvas(projection, geoObject.getPosition(), scale);
            int half = ICON_SIZE / 2;
            // A square centred on the point: at (200, 80) the bounds are 188, 68, 212, 92.
            icon.setBounds((int) point.x - half, (int) point.y - half, (int) point.x + half, (int) point.y + half);
            icon.draw(canvas);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object must be Parcelable for this cast to work.
        dest.writeParcelable((Parcelable) geoObject, flags);
    }
}
