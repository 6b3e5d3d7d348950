package com.belronor.android.framework.map;

/**
 * Parser of the skin files; their root element is Skin.
 */
class SkinParser extends SettingsParser {

    SkinParser() {
        super("Skin");
    }
}
