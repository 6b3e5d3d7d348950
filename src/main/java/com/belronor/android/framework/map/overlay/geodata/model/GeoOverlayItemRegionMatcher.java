package com.belronor.android.framework.map.overlay.geodata.model;

import android.os.Parcelable;

/**
 * Finds the touch regions of one kind of overlay item.
 */
public interface GeoOverlayItemRegionMatcher extends Parcelable {
}
