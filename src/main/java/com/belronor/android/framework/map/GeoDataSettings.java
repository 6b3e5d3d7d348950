/*
 * Keeps the geodata sets declared in the GeodataSets element of the map configs, and the ids of
 * the sets the user has switched on. Parsing puts each set straight into the set map, with no
 * apply step. The enabled ids are restored from the preferences by restoreEnabledSets and written
 * back on each real change. Enabled-state access is synchronized on the instance. Availability
 * depends on whether a set is present in the parsed map, whatever its enabled state.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.sax.Element;
import android.sax.StartElementListener;

import com.belronor.android.framework.map.settings.geodata.GeodataSet;
import com.belronor.android.framework.map.settings.geodata.GeodataSetMap;

import org.xml.sax.Attributes;

import java.util.HashSet;
import java.util.Set;

import config.ComponentHost;
import utils.DateParser;

/**
 * Geodata sets read from the GeodataSets element of the map configs. Which sets are enabled is
 * kept in the preferences.
 */
class GeoDataSettings extends BaseSettings implements GeodataManager {

    /**
     * Preferences key under which the enabled set ids are stored as a string set.
     */
    private static final String ENABLED_KEY = "geodata_enabled_sets";

    private final GeodataSetMap geodataSets = new GeodataSetMap();
    /**
     * Holds ids rather than set objects, so a stored id can be restored before or without its set
     * being parsed.
     */
    private final Set<String> enabledIds = new HashSet<>();
    private Set<GeodataSet> rasterLayerOverlays;
    private Set<GeodataSet> basemapLayerOverlays;

    GeoDataSettings(Context context, ComponentHost host, DataProvider dataProvider, SharedPreferences preferences) {
        super(context, host, preferences);
    }

    @Override
    public GeodataSetMap getGeodataSets() {
        return geodataSets;
    }

    @Override
    public void setRasterLayerOverlays(Set<GeodataSet> overlays) {
        rasterLayerOverlays = overlays;
    }

    @Override
    public void setBasemapLayerOverlays(Set<GeodataSet> overlays) {
        basemapLayerOverlays = overlays;
    }

    @Override
    public synchronized void setEnabled(GeodataSet set, boolean enabled, Runnable done) {
        // add and remove report whether the set changed, so preferences are written only on a real
        // change; enabling an id that is already enabled writes nothing.
        if (enabled ? enabledIds.add(set.getId()) : enabledIds.remove(set.getId())) {
            // Stores a copy, so later changes to enabledIds don't touch the set handed to the
            // editor.
            preferences.edit().putStringSet(ENABLED_KEY, new HashSet<>(enabledIds)).apply();
        }
        // The callback runs even when nothing changed, on the calling thread and still inside the
        // lock.
        if (done != null) {
            done.run();
        }
    }

    @Override
    public synchronized boolean isEnabled(GeodataSet set) {
        return enabledIds.contains(set.getId());
    }

    @Override
    public boolean isAvailable(GeodataSet set) {
        // A null set is reported as unavailable; otherwise the answer depends only on whether its
        // id appeared in a parsed config.
        return set != null && geodataSets.containsKey(set.getId());
    }

    synchronized void restoreEnabledSets() {
        // Merges into the current ids rather than replacing them; stored ids of sets missing from
        // the configs stay enabled.
        enabledIds.addAll(preferences.getStringSet(ENABLED_KEY, new HashSet<String>()));
    }

    @Override
    public SettingsParserPart createParser() {
        return new ElementParser<GeodataSet>() {
            @Override
            protected void parseElement(Element root) {
                root.getChild("GeodataSets").getChild("GeodataSet").setStartElementListener(new StartElementListener() {
                    @Override
                    public void start(Attributes attributes) {
                        GeodataSet set = new GeodataSet(attributes.getValue("", "id"),
                                attributes.getValue("", "group"),
                                DateParser.parseBoolean(attributes.getValue("", "radius")));
                        // A later GeodataSet with the same id replaces the earlier one, even
                        // across documents.
                        geodataSets.put(set.getId(), set);
                    }
                });
            }
        };
    }
}
