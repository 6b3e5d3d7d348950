package com.belronor.android.framework.map;

/**
 * A change of the map's overlays, reported to MapEventListener.onOverlayChanged.
 */
public interface OverlayChange {
}
