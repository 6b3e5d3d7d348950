/*
 * Predicate on a point and bounds. It is registered through MapOverlayHost.addBoundsFilter.
 */
package app.map.raster;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface VisibleBoundsFilter {
    boolean accepts(LatLng gLatLng, LatLngBounds googleBounds);
}
