/*
 * Map host that overlays attach to. It exposes the GoogleMap where GroundImageOverlay adds its
 * ground overlays, and listener and filter registration in add and remove pairs, plus suspend,
 * enable, invalidate and clear controls.
 */
package app.map.raster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.belronor.android.framework.map.overlay.geodata.model.GeoOverlayItem;

import java.util.List;

public interface MapOverlayHost {

    void updateItems(List<GeoOverlayItem> overlayItems,         LatLng targetPosition);

    void setEnabled(boolean enabled);
    
    void addCameraListener(final ViewportListener cameraListener);

    void addBoundsFilter(final VisibleBoundsFilter boundsFilter);

    void addSizeListener(final ViewSizeListener sizeListener);

    void setSuspended(boolean suspended);

    void removeCameraListener(final ViewportListener cameraListener);

    void removeBoundsFilter(final VisibleBoundsFilter boundsFilter);

    void removeSizeListener(final ViewSizeListener sizeListener);

    boolean isVisible();

    GoogleMap getGoogleMap();

    void invalidate();

    void clearOverlays();
}
