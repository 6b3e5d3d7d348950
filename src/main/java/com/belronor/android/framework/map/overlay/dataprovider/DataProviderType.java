package com.belronor.android.framework.map.overlay.dataprovider;

/**
 * The services the map's data layers come from.
 */
public enum DataProviderType {
    RASTER,
    TRAFFIC
}
