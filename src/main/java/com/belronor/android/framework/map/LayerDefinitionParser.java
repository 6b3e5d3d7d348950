package com.belronor.android.framework.map;

/**
 * Parser of the layer definitions (maplayers_config.xml); their root element is MapLayers.
 */
class LayerDefinitionParser extends SettingsParser {

    LayerDefinitionParser() {
        super("MapLayers");
    }
}
