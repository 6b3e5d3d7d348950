package com.belronor.android.framework.map;

import android.sax.Element;

/**
 * One part of a settings XML parser: it binds its listeners below the document root, and applies
 * what it read once a document has been parsed.
 */
public interface SettingsParserPart {

    void parse(Element root);

    void apply();
}
