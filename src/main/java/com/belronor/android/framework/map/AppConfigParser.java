package com.belronor.android.framework.map;

/**
 * Parser of the map configurations (master and app config); their root element is MapConfig.
 */
class AppConfigParser extends SettingsParser {

    AppConfigParser() {
        super("MapConfig");
    }
}
