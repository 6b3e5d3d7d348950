package com.belronor.android.framework.map;

import java.util.Map;

import layers.RasterLayer;

/**
 * A map layer as an option of a layer picker.
 */
public interface LayerOption {

    String getTitle();

    String getDisplayValue();

    Map<String, String> getOptions();

    RasterLayer getLayer();

    int getStoredIndex();
}
