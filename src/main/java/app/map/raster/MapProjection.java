/*
 * Converts between LatLng and screen points for a view width and bounds. GroundImageOverlay places
 * overlays on getBounds and releases replaced projections through release.
 */
package app.map.raster;

import android.graphics.PointF;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.belronor.android.framework.map.overlay.rasterlayer.TileGrid;

public interface MapProjection {

    LatLng fromScreenPoint(PointF position) throws IllegalArgumentException;
    
    void setPixelBounds(int mapViewWidth, LatLngBounds bounds);

    void toScreenPoint(LatLng location, PointF point) throws IllegalArgumentException;

    double getScale();

    LatLngBounds getBounds();

    void release();

    boolean isReleased();

    TileGrid getRasterSource();

}
