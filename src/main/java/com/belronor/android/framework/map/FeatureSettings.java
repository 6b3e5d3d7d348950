/*
 * Holds the map features read from the Features element of each parsed config and answers whether
 * a feature key is switched on. While a document is parsed, the parser part collects each Feature
 * element into its own private map. Its apply step then merges that map into the shared one under
 * the instance lock, so a later document replaces any feature with the same key. isEnabled reads
 * under the same lock.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.sax.Element;
import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import java.util.HashMap;
import java.util.Map;

import config.ComponentHost;
import feature.Feature;
import feature.FeatureFactory;
import feature.FeatureRegistry;

/**
 * Map features read from the Features element of the map configs; a later document overrides an
 * earlier one key by key.
 */
class FeatureSettings extends BaseSettings implements FeatureRegistry {

    private final Map<String, Feature> features = new HashMap<>();

    FeatureSettings(Context context, ComponentHost host, SharedPreferences preferences) {
        super(context, host, preferences);
    }

    @Override
    public synchronized boolean isEnabled(String key) {
        Feature feature = features.get(key);
        // An unknown key counts as disabled, just like a feature that is present but not enabled.
        return feature != null && feature.isEnabled();
    }

    @Override
    public SettingsParserPart createParser() {
        return new ElementParser<Feature>() {
            // Features from the current document are staged here, so the shared map only changes
            // in apply.
            private final Map<String, Feature> parsed = new HashMap<>();

            @Override
            protected void parseElement(Element root) {
                root.getChild("Features").getChild("Feature").setStartElementListener(new StartElementListener() {
                    @Override
                    public void start(Attributes attributes) {
                        Feature feature = FeatureFactory.create(attributes.getValue("", "key"),
                                attributes.getValue("", "status"), attributes.getValue("", "label"),
                                attributes.getValue("", "url"), attributes.getValue("", "productId"));
                        // If one document repeats a key, the last Feature element wins.
                        parsed.put(feature.getKey(), feature);
                    }
                });
            }

            @Override
            public void apply() {
                synchronized (FeatureSettings.this) {
                    features.putAll(parsed);
                }
                // Cleared outside the lock once merged, so the next document this part reads
                // starts empty and does not merge the same features again.
                parsed.clear();
            }
        };
    }
}
