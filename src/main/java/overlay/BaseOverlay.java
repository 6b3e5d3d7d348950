/*
 * Default Overlay whose methods only log their call and arguments through Logger, tagged with the
 * runtime class's simple name. Subclasses override the methods they need and call super first, so
 * each call is still logged. EmptyOverlay uses this class unchanged.
 */
package overlay;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import config.ComponentHost;
import logging.Logger;

import measure.Measurement.DistanceUnit;

abstract class BaseOverlay implements Overlay {

    /**
     * getClass() resolves to the subclass, so a CircleOverlay logs under "CircleOverlay".
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void removeFromMap() {
        Logger.log(TAG, "removeFromMap");
    }

    @Override
    public void onZIndexChanged(float lboZIndex) {
        Logger.log(TAG, "onLboZIndexChanged :: lboZIndex = " + lboZIndex);
    }

    @Override
    public void addToMap(Context context, DistanceUnit distanceUnit, GoogleMap googleMap, LatLng position, ComponentHost settingsManager, float lboZIndex, boolean lboVisibility) {
        Logger.log(TAG, "addToMap :: context = " + context + "; distanceUnit = " + distanceUnit + "; map = " + googleMap + "; position = " + position + "; settingsManager = " + settingsManager + "; lboZIndex = " + lboZIndex + "; lboVisibility = " + lboVisibility);
    }

    @Override
    public void onVisibilityChanged(boolean lboVisibility) {
        Logger.log(TAG, "onLboVisibilityChanged :: lboVisibility = " + lboVisibility);
    }

    @Override
    public void invalidate() {
        Logger.log(TAG, "invalidate");
    }
}
