/* Stand-in for the WSI weather map SDK, not served here: called members only. */
package com.belronor.android.framework.map.overlay.geodata.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A weather front: the line it runs along.
 */
public interface WeatherFront extends GeoObject {

    List<LatLng> getPoints();
}
