/*
 * addToMap converts 20 and 50 of the given distance unit to meters, then replaces any existing
 * circles and labels on the GoogleMap at the given position. Labels are built through
 * GroundOverlayBuilder with a Paint shared by every instance. onZIndexChanged and
 * onVisibilityChanged push new values to whichever shapes exist. removeFromMap removes the shapes
 * and clears their references so later calls skip them.
 */
package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;

import config.ComponentHost;

import measure.Measurement.DistanceUnit;

import util.DistanceConverter;

/**
 * Draws two concentric circles for 20 and 50 of the chosen unit, converted to meters, plus a
 * label for each when zoomed in past 7.
 */
class CircleOverlay extends BaseOverlay {

    /**
     * Style, stroke and text size are set once here; the 26 px text size also drives the label
     * layout in GroundOverlayBuilder.drawLabel.
     */
    private static final Paint paint;

    static {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3f);
        paint.setTextSize(26f);
    }

    /**
     * Radii in meters, truncated to int, for example 20 km gives 20000; addToMap sets them before
     * the circles and labels are drawn.
     */
    private int smallRadiusMeters;
    private int largeRadiusMeters;

    /**
     * Labels exist only after an addToMap call at zoom above 7, and the two are always assigned
     * together.
     */
    private GroundOverlay smallLabel = null;
    private GroundOverlay largeLabel = null;
    /**
     * Null until addToMap runs and again after removeFromMap; every update checks for null first.
     */
    private Circle smallCircle = null;
    private Circle largeCircle = null;

    CircleOverlay() {
    }

    /**
     * Converts a distance in the chosen unit to meters. Any unit other than NMI or MILES is
     * kilometers.
     */
    private float toMeters(DistanceUnit distanceUnit, float value) {
        // NMI and MILES divide by the converter's value for one meter; the default branch
        // multiplies by 1000, so 50 becomes 50000.
        switch (distanceUnit) {
        case NMI:
            return value / DistanceConverter.metersToNauticalMiles(1f);
        case MILES:
            return value / DistanceConverter.metersToMiles(1f);

        default:
            return value * 1000f;
        }
    }

    private CircleOptions buildCircleOptions(LatLng position, int radiusPx,
            float lboZIndex, boolean lboVisibility) {
        // Stroke is black and 3 px wide; z-index and visibility come from the caller so the
        // circles match the labels.
        return new CircleOptions().center(position).radius(radiusPx).strokeColor(Color.BLACK)
                .strokeWidth(3).zIndex(lboZIndex).visible(lboVisibility);
    }

    private void updateLabels(Context context, GoogleMap map, LatLng position,
            ComponentHost settingsManager, float lboZIndex, boolean lboVisibility) {

        // Only smallLabel is checked because both labels are assigned together below; old labels
        // are removed even when the new zoom is too low to redraw them.
        if (smallLabel != null) {
            smallLabel.remove();
            largeLabel.remove();
        }
        // labels are drawn only when the zoom level is above 7
        if (map.getCameraPosition().zoom > 7) {

            // One 100x40 bitmap is passed to both builders, and each build erases and redraws it
            // before making its image.
            Bitmap bitmap = Bitmap
                    .createBitmap(100, 40, Bitmap.Config.ARGB_8888);

            // The text is only the number; GroundOverlayBuilder appends the unit from
            // UnitSettings. The y offset is minus this circle's radius in meters, and the x offset
            // is 0.
            smallLabel = new GroundOverlayBuilder()
                    .setBitmapAndText(bitmap, "20").setMap(map)
                    .setOffset(0, -smallRadiusMeters).setPosition(position)
                    .setContextAndPaint(context, paint)
                    .build(settingsManager, lboZIndex, lboVisibility);

            largeLabel = new GroundOverlayBuilder()
                    .setBitmapAndText(bitmap, "50").setMap(map)
                    .setOffset(0, -largeRadiusMeters).setPosition(position)
                    .setContextAndPaint(context, paint)
                    .build(settingsManager, lboZIndex, lboVisibility);
        }

    }

    private void updateCircles(GoogleMap map, LatLng position, float lboZIndex, boolean lboVisibility) {
        // Old circles are removed first so repeated addToMap calls replace the circles instead of
        // stacking them.
        if (null != smallCircle) {
            smallCircle.remove();
        }

        if (null != largeCircle) {
            largeCircle.remove();
        }

        smallCircle = map.addCircle(buildCircleOptions(position, smallRadiusMeters, lboZIndex, lboVisibility));
        largeCircle = map.addCircle(buildCircleOptions(position, largeRadiusMeters, lboZIndex, lboVisibility));
    }

    @Override
    public void removeFromMap() {
        // Nulling each reference after remove makes repeated calls harmless and stops later
        // z-index or visibility updates from reaching removed shapes.
        super.removeFromMap();
        if (null != smallCircle) {
            smallCircle.remove();
            smallCircle = null;
        }

        if (null != largeCircle) {
            largeCircle.remove();
            largeCircle = null;
        }

        if (null != smallLabel) {
            smallLabel.remove();
            smallLabel = null;
        }

        if (null != largeLabel) {
            largeLabel.remove();
            largeLabel = null;
        }
    }

    @Override
    public void onZIndexChanged(float lboZIndex) {
        super.onZIndexChanged(lboZIndex);
        // Null checks cover calls before addToMap, calls after removeFromMap, and labels that were
        // never made at zoom 7 or below.
        if (null != smallCircle) {
            smallCircle.setZIndex(lboZIndex);
        }

        if (null != largeCircle) {
            largeCircle.setZIndex(lboZIndex);
        }

        if (null != smallLabel) {
            smallLabel.setZIndex(lboZIndex);
        }

        if (null != largeLabel) {
            largeLabel.setZIndex(lboZIndex);
        }

    }

    @Override
    public void addToMap(Context context, DistanceUnit distanceUnit, GoogleMap googleMap,
            LatLng position, ComponentHost settingsManager, float lboZIndex, boolean lboVisibility) {
        super.addToMap(context, distanceUnit, googleMap, position, settingsManager, lboZIndex, lboVisibility);

        // The radius in meters goes both to CircleOptions.radius, which the Maps API reads in meters,
        // and to the label offset.
        smallRadiusMeters = (int) toMeters(distanceUnit, 20f);
        largeRadiusMeters = (int) toMeters(distanceUnit, 50f);

        // The radii must be set before both of these calls, which read them; circles are drawn
        // before labels.
        updateCircles(googleMap, position, lboZIndex, lboVisibility);

        updateLabels(context, googleMap, position, settingsManager, lboZIndex, lboVisibility);
    }

    @Override
    public void onVisibilityChanged(boolean lboVisibility) {
        super.onVisibilityChanged(lboVisibility);
        // Same null rules as onZIndexChanged; only visibility changes, and the shapes stay on the
        // map.
        if (null != smallCircle) {
            smallCircle.setVisible(lboVisibility);
        }

        if (null != largeCircle) {
            largeCircle.setVisible(lboVisibility);
        }

        if (null != smallLabel) {
            smallLabel.setVisible(lboVisibility);
        }

        if (null != largeLabel) {
            largeLabel.setVisible(lboVisibility);
        }
    }
}
