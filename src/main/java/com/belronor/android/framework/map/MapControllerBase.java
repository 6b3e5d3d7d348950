/*
 * Base of the map layer controller that adds a helper for writing single string values into the
 * group's preferences.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;

import config.ComponentHost;

/**
 * Base of the map layer controller.
 */
abstract class MapControllerBase extends BaseSettings {

    MapControllerBase(Context context, ComponentHost host, SharedPreferences preferences) {
        super(context, host, preferences);
    }

    protected void savePreference(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
