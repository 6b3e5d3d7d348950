/*
 * Overlay item for a pressure center, drawn as text rather than an icon: getIcon() returns null
 * and the shared DRAWER paints the letter and the value.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

import app.map.raster.MapProjection;

/**
 * A pressure center: "H" in blue or "L" in red, with its value below.
 */
class PressureCenterOverlayItemImpl extends AbstractStormCellBaseOverlayItemImpl {

    /**
     * One drawer serves every pressure center; it holds no fields, so writeToParcel writes
     * nothing.
     */
    private static final GeoOverlayItemDrawer DRAWER = new GeoOverlayItemDrawer() {
        @Override
        public void draw(GeoOverlayItem item, int zoom, MapProjection projection, Canvas canvas, double scale,
                Context context) {
            PressureCenter center = item.getGeoData().asPressureCenter();
            PointF point = toCanvas(projection, center.getPosition(), scale);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(ICON_SIZE);
            // Any type other than HIGH is drawn as a red L.
            paint.setColor(center.getType() == PressureCenterType.HIGH ? Color.BLUE : Color.RED);
            // With CENTER alignment the text is centered on point.x, and point.y is the baseline.
            canvas.drawText(center.getType() == PressureCenterType.HIGH ? "H" : "L", point.x, point.y, paint);
            paint.setTextSize(ICON_SIZE / 2f);
            // The value is drawn at half the letter's size, with its baseline half an icon size
            // below the letter's.
            canvas.drawText(String.valueOf(center.getValue()), point.x, point.y + ICON_SIZE / 2f, paint);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    };

    PressureCenterOverlayItemImpl(PressureCenterImpl pressureCenter) {
        super(pressureCenter);
    }

    @Override
    public Drawable getIcon(Context context) {
        return null;
    }

    @Override
    protected GeoOverlayItemDrawer getDrawer() {
        return DRAWER;
    }
}
