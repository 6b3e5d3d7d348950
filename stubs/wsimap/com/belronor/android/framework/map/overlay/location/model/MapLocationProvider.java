/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.location.model;

/**
 * The user's location for the map.
 */
public interface MapLocationProvider {

    void addListener(MapLocationListener listener);

    void removeListener(MapLocationListener listener);

    void requestLocation();

    WSIMapLocation getLocation();
}
