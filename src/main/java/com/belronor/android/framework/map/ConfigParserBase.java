package com.belronor.android.framework.map;

import android.sax.Element;

import java.util.Arrays;

import layers.RasterLayer;

/**
 * Parser part for layer configuration; applyParsedConfig runs after each parsed document.
 */
public abstract class ConfigParserBase<T> implements SettingsParserPart {

    /**
     * Attributes of a Name element that carry a layer's names.
     */
    protected final Iterable<String> attributeNames = Arrays.asList(RasterLayer.NAME, RasterLayer.LABEL);

    protected abstract void parseLayerConfig(Element parent);

    @Override
    public void parse(Element root) {
        parseLayerConfig(root);
    }

    @Override
    public void apply() {
        applyParsedConfig();
    }

    public void applyParsedConfig() {
    }
}
