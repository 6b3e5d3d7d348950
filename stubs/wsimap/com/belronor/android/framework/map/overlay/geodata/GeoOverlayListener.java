/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.geodata;

import com.belronor.android.framework.map.overlay.geodata.model.GeoDataCollection;

public interface GeoOverlayListener {

    void onGeoOverlayUpdated(GeoDataType dataType, String overlayIdentifier, GeoDataCollection collection);

    void onGeoOverlayRemoved(GeoDataType dataType, String overlayIdentifier);

    void onGeoOverlayCleared(GeoDataType dataType, String overlayIdentifier);
}
