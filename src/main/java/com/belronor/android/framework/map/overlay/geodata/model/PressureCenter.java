/*
 * A read-only view of a single-point pressure center, giving its date, type and integer value.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

import java.util.Date;

public interface PressureCenter extends SinglePointGeoObject {

    Date getDate();

    PressureCenterType getType();

    int getValue();
}
