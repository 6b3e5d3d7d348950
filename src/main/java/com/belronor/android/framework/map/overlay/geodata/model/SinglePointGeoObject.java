/*
 * Geodata object tied to one map coordinate, which getPosition returns.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import com.google.android.gms.maps.model.LatLng;

public interface SinglePointGeoObject extends GeoObject {

    LatLng getPosition();
}
