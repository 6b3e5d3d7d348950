/*
 * Adds no members; marks single-point objects that are storm cells.
 */
package com.belronor.android.framework.map.overlay.geodata.model;

public interface StormCellBase extends SinglePointGeoObject {
}
