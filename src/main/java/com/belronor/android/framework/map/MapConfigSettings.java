/*
 * Reads per-layer configuration values from the group's preferences; it adds nothing to the XML
 * parsers.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;

import config.ComponentHost;
import mapconfig.MapConfigComponent;

/**
 * Values stored per layer in the group's preferences.
 */
class MapConfigSettings extends BaseSettings implements MapConfigComponent {

    MapConfigSettings(Context context, ComponentHost host, SharedPreferences preferences) {
        super(context, host, preferences);
    }

    @Override
    public String getValue(String layerId) {
        // The key is the layer id with a prefix, so layer "radar" reads "map_config_radar"; it
        // returns null when nothing is stored.
        return preferences.getString("map_config_" + layerId, null);
    }

    @Override
    public SettingsParserPart createParser() {
        // A null part is skipped by SettingsParser.register.
        return null;
    }
}
