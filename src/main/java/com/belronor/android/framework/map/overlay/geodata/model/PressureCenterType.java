/*
 * Kind of pressure center; HIGH draws a blue H, anything else a red L.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

public enum PressureCenterType {
    HIGH,
    LOW
}
