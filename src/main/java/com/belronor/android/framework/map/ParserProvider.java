package com.belronor.android.framework.map;

/**
 * A settings component that reads its values from the map XML configs; null means none.
 */
public interface ParserProvider {

    SettingsParserPart createParser();
}
