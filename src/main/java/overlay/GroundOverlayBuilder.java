/*
 * Fluent builder that draws a text label into a bitmap and adds it to a GoogleMap as a
 * GroundOverlay. Each setter stores its inputs and returns the builder. build then offsets the
 * position, sizes the image in meters from the bitmap's pixel size through the map projection,
 * paints the label and adds the overlay centered on the offset point. The setters for map, bitmap,
 * position, context and paint must all run before build.
 */
package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;

import config.ComponentHost;

import units.UnitSettings;

import util.GeoUtils;
import util.UnitFormatter;

class GroundOverlayBuilder {

    private GoogleMap map = null;

    private Bitmap bitmap = null;

    /**
     * May stay null; drawLabel then uses an empty prefix before the unit text.
     */
    private String text = null;

    private LatLng position = null;

    private Context context;

    /**
     * Passed to GeoUtils.offset as (offsetY, offsetX); CircleOverlay passes meter values.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    
    private Paint paint;

    public GroundOverlayBuilder() {

    }

    private void drawLabel(Canvas canvas, String key, int width, int height,
            UnitSettings unit) {

        // The label text is the key followed by the unit string that UnitFormatter produces from
        // UnitSettings.
        String text = (key == null ? "" : key) + UnitFormatter.format(context.getResources(), unit);
        float textWidth = paint.measureText(text);

        // Centers the text: with width 100 and text 60 px wide, xpadding is 20; for height 40 and
        // text size 26, ypadding is (40 - 26 - 5) / 2 = 4 after truncation.
        int xpadding = (int) ((width - textWidth) / 2);
        int ypadding = (int) ((height - paint.getTextSize() - 5) / 2);
        // The shared paint is recolored: black for the rounded box from (xpadding, ypadding) to
        // the mirrored corner, then white for text whose baseline sits 5 px above the box bottom,
        // which is 31 in the example above.
        paint.setColor(Color.BLACK); 
        canvas.drawRoundRect(new RectF(xpadding, ypadding, width - xpadding, height - ypadding), 10, 10, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, xpadding, height - ypadding - 5, paint);

    }

    public GroundOverlay build(ComponentHost settingsManager, float lboZIndex,
            boolean lboVisibility) {

        // text is not checked, so a null text still builds a label.
        if (map == null || bitmap == null || position == null || context == null
                || paint == null) {
            throw new IllegalStateException(
                    "One of build parameters are incorrect (instances can't be null)");
        }

        LatLng offsetPosition = GeoUtils.offset(
                new LatLng(position.latitude, position.longitude), offsetY, offsetX);

        // Width and height are converted with the map's current projection at the offset point,
        // not at the original position.
        float meterWidth = GeoUtils.pixelsToMeters(bitmap.getWidth(),
                map.getProjection(), offsetPosition);
        float meterHeight = GeoUtils.pixelsToMeters(bitmap.getHeight(),
                map.getProjection(), offsetPosition);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap can be reused across builds, so it is cleared before drawing.
        bitmap.eraseColor(Color.TRANSPARENT);
        drawLabel(canvas, text, bitmap.getWidth(), bitmap.getHeight(),
                settingsManager.getComponent(UnitSettings.class));

        // Anchor 0.5, 0.5 centers the image on the offset position.
        GroundOverlayOptions overlayOpts = new GroundOverlayOptions()
                .position(offsetPosition, meterWidth, meterHeight)
                .anchor(0.5f, 0.5f)
                .zIndex(lboZIndex)
                .visible(lboVisibility).image(BitmapDescriptorFactory.fromBitmap(bitmap));

        return map.addGroundOverlay(overlayOpts);

    }

    public GroundOverlayBuilder setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;

        return this;
    }

    public GroundOverlayBuilder setContextAndPaint(Context context, Paint paint) {

        this.paint = paint;

        this.context = context;

        return this;
    }

    public GroundOverlayBuilder setBitmapAndText(Bitmap bitmap, String text) {
        this.bitmap = bitmap;
        this.text = text;
        return this;
    }

    public GroundOverlayBuilder setMap(GoogleMap map) {
        this.map = map;

        return this;
    }

    public GroundOverlayBuilder setPosition(LatLng position) {

        this.position = position;

        return this;
    }

}
