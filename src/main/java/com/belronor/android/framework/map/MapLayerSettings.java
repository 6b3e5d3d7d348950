/*
 * Collects the layer descriptors from maplayers_config.xml in document order. The parser part
 * builds one descriptor per Layer element: attributes are read at its start, Option children fill
 * its options, and the descriptor is stored at its end. Entries go into the map while parsing,
 * because the part has no apply step.
 */
package com.belronor.android.framework.map;

import android.sax.Element;
import android.sax.ElementListener;
import android.sax.TextElementListener;

import com.belronor.android.framework.map.overlay.dataprovider.DataProviderType;

import org.xml.sax.Attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import layers.LayerDescriptor;

/**
 * The data layers the map service offers, keyed by id, read from maplayers_config.xml: each Layer
 * element has an id, an optional provider and oldId, and Option children.
 */
public class MapLayerSettings {

    /**
     * Insertion-ordered, so iteration follows the order of the Layer elements in the file.
     */
    private final Map<String, LayerDescriptor> layerDescriptors = new LinkedHashMap<>();

    public Map<String, LayerDescriptor> getLayerDescriptors() {
        return layerDescriptors;
    }

    SettingsParserPart createParser() {
        return new ElementParser<LayerDescriptor>() {
            // The Layer currently open; it is shared by the Layer and Option listeners and is null
            // between layers.
            private LayerDescriptor descriptor;

            @Override
            protected void parseElement(Element root) {
                Element layer = root.getChild("Layer");
                layer.setElementListener(new ElementListener() {
                    @Override
                    public void start(Attributes attributes) {
                        descriptor = new LayerDescriptor();
                        descriptor.setId(attributes.getValue("", "id"));
                        descriptor.setOldId(attributes.getValue("", "oldId"));
                        String provider = attributes.getValue("", "provider");
                        // provider is optional; a name that is not a DataProviderType constant
                        // makes valueOf throw IllegalArgumentException and stops the parse.
                        descriptor.setProvider(provider == null ? null : DataProviderType.valueOf(provider));
                    }

                    @Override
                    public void end() {
                        // A repeated id replaces the earlier descriptor but keeps the position of
                        // the first entry in the map.
                        layerDescriptors.put(descriptor.getId(), descriptor);
                        // Reset so the next Layer starts without a descriptor.
                        descriptor = null;
                    }
                });
                // Only Option elements directly inside a Layer are matched, so descriptor is
                // always set when these listeners run.
                layer.getChild("Option").setTextElementListener(new TextElementListener() {
                    private String name;

                    @Override
                    public void start(Attributes attributes) {
                        name = attributes.getValue("", "name");
                    }

                    @Override
                    public void end(String body) {
                        // Stores the element's text under its name attribute; if the attribute is
                        // missing, the name is null.
                        descriptor.setOption(name, body);
                    }
                });
            }
        };
    }
}
