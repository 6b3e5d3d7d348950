/*
 * Parser part that reads the weather map type from a MapTypeWeather child element and stores it in
 * MapViewTypeSettings at index 1.
 */
package com.belronor.android.framework.map;

import android.sax.Element;
import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public class MapViewTypeParser extends ElementParser<String> {

    protected final String logTag = getClass().getSimpleName();
    protected final MapViewTypeSettings settings;

    MapViewTypeParser(MapViewTypeSettings settings) {
        this.settings = settings;
    }

    /**
     * Stores the default before parsing, so the index keeps def when the element is absent. When
     * the element appears, its type attribute replaces the default, and a missing or unknown
     * attribute gives NORMAL, not def.
     */
    protected void bindType(Element match, final int index, MapType def) {
        settings.setTypeAt(def, index);
        match.setStartElementListener(new StartElementListener() {
            
            @Override
            public void start(Attributes attributes) {
                String type = attributes.getValue("", "type");
                settings.setTypeAt(MapType.fromString(type), index);
            }
        });
    }
    
    @Override
    protected void parseElement(Element root) {
        bindType(root.getChild("MapTypeWeather"), 
                1, MapType.HYBRID);
    }
}
