package com.belronor.android.framework.map;

import android.sax.Element;

/**
 * Parser part that reads plain elements below the document root.
 */
public abstract class ElementParser<T> implements SettingsParserPart {

    protected abstract void parseElement(Element root);

    @Override
    public final void parse(Element root) {
        parseElement(root);
    }

    @Override
    public void apply() {
    }
}
