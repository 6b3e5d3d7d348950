package com.belronor.android.framework.map.overlay.geodata.model;

/**
 * A geodata object (storm cell, pressure center...); objects order by strength.
 */
public interface GeoObject extends Comparable {

    boolean isEWSDStormCell();

    EWSDStormCell asEWSDStormCell();

    PressureCenter asPressureCenter();

    GeoOverlayItem createOverlayItem();
}
