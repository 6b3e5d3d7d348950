/*
 * Draws a storm cell as a filled anti-aliased circle centred on its position in canvas
 * coordinates, coloured by the subclass through getItemColor.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Parcel;

import app.map.raster.MapProjection;

/**
 * Draws a storm cell as a disc in the colour its subclass picks.
 */
abstract class AbstractStormCellBaseOverlayItemDrawerImpl implements GeoOverlayItemDrawer {

    protected abstract int getItemColor(StormCellBase item);

    @Override
    public void draw(GeoOverlayItem item, int zoom, MapProjection projection, Canvas canvas, double scale,
            Context context) {
        // The item's geo data must be a StormCellBase; any other type throws ClassCastException.
        StormCellBase cell = (StormCellBase) item.getGeoData();
        PointF point = AbstractStormCellBaseOverlayItemImpl.toCanvas(projection, cell.getPosition(), scale);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getItemColor(cell));
        // Radius 24 / 2 + 4 = 16 pixels, 4 more than the icon's half-size of 12, so a rim of
        // colour shows around the icon.
        canvas.drawCircle(point.x, point.y, AbstractStormCellBaseOverlayItemImpl.ICON_SIZE / 2f + 4, paint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
