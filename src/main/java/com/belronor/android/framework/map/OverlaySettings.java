package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;

import config.ComponentHost;
import overlays.OverlayComponent;

/**
 * Overlay settings of the map; the configs hold none yet.
 */
class OverlaySettings extends BaseSettings implements OverlayComponent {

    OverlaySettings(Context context, ComponentHost host, SharedPreferences preferences) {
        super(context, host, preferences);
    }

    @Override
    public SettingsParserPart createParser() {
        return null;
    }
}
