/*
 * UI settings component of the map: it adds no XML parser and only logs when the settings have
 * been loaded.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;

import config.ComponentHost;
import logging.Logger;
import ui.UiComponent;

/**
 * UI settings of the map; the configs hold none yet.
 */
class UiSettings extends BaseSettings implements UiComponent {

    UiSettings(Context context, ComponentHost host, SharedPreferences preferences) {
        super(context, host, preferences);
    }

    void onSettingsLoaded() {
        // Logs under the class's simple name, the tag set in BaseSettings.
        Logger.debug(logTag, "onSettingsLoaded");
    }

    @Override
    public SettingsParserPart createParser() {
        // Null, so SettingsParser.register skips this component.
        return null;
    }
}
