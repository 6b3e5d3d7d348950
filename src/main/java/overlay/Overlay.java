/*
 * Contract for a map overlay: addToMap draws it on a GoogleMap at a position using a distance
 * unit, a component host, a z-index and a visibility flag. The other methods update the z-index or
 * visibility, remove the overlay or invalidate it.
 */
package overlay;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import config.ComponentHost;

import measure.Measurement.DistanceUnit;

public interface Overlay {

    public void removeFromMap();

    public void onZIndexChanged(float lboZIndex);

    public void addToMap(Context context, DistanceUnit distanceUnit, GoogleMap googleMap,
            LatLng position, ComponentHost settingsManager, float lboZIndex, boolean lboVisibility);

    public void onVisibilityChanged(boolean lboVisibility);

    public void invalidate();

}
