package com.belronor.android.framework.map;

import android.sax.RootElement;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Parses one kind of settings document: every registered part binds below the root element, and
 * all parts apply their values after each document.
 */
class SettingsParser {

    private final RootElement root;
    private final List<SettingsParserPart> parts = new ArrayList<>();

    SettingsParser(String rootName) {
        root = new RootElement(rootName);
    }

    void register(SettingsParserPart part) {
        // components without a parser (DeviceSettings) register null
        if (part != null) {
            part.parse(root);
            parts.add(part);
        }
    }

    void parse(InputStream inputStream) throws IOException, SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(root.getContentHandler());
            reader.parse(new InputSource(inputStream));
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        } finally {
            inputStream.close();
        }
        for (SettingsParserPart part : parts) {
            part.apply();
        }
    }
}
