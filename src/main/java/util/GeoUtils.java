package util;

import android.graphics.Point;
import android.location.Location;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

public final class GeoUtils {

    private static final double EARTH_RADIUS = 6371000d;

    private GeoUtils() {
    }

    /**
     * Moves a position by metres, y southward and x eastward as on a screen.
     */
    public static LatLng offset(LatLng position, int dy, int dx) {
        double lat = position.latitude - Math.toDegrees(dy / EARTH_RADIUS);
        double lng = position.longitude
                + Math.toDegrees(dx / (EARTH_RADIUS * Math.cos(Math.toRadians(position.latitude))));
        return new LatLng(lat, lng);
    }

    /**
     * Metres covered by a horizontal run of pixels at a position under the map's projection.
     */
    public static float pixelsToMeters(int pixels, Projection projection, LatLng at) {
        Point start = projection.toScreenLocation(at);
        LatLng end = projection.fromScreenLocation(new Point(start.x + pixels, start.y));
        float[] result = new float[1];
        Location.distanceBetween(at.latitude, at.longitude, end.latitude, end.longitude, result);
        return result[0];
    }
}
