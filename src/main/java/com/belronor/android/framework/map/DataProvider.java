package com.belronor.android.framework.map;

/**
 * Gives access to the layer definitions read from maplayers_config.xml.
 */
public interface DataProvider {

    MapLayerSettings getSettings();
}
