/*
 * Holds the map view type. MapViewTypeParser fills a per-index table of types, a default is chosen
 * from that table, and the user's choice is persisted in preferences under a resource-defined key.
 * getMapType prefers the stored choice and falls back to the default. setMapType persists the
 * choice and notifies registered listeners, which are kept in insertion order.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.LinkedHashSet;
import java.util.Set;

import config.ComponentHost;
import res.R;
import viewtype.MapTypeListener;
import viewtype.MapViewTypeComponent;

public class MapViewTypeSettings extends BaseSettings implements MapViewTypeComponent {

    private final String prefKey;

    private MapType defaultType = MapType.HYBRID;
    private MapType currentType = MapType.HYBRID;
    /**
     * Filled by setTypeAt during skin parsing and read only by resolveDefaultType.
     */
    private final SparseArray<MapType> typesByIndex = new SparseArray<MapType>();
    private final Set<MapTypeListener> listeners = new LinkedHashSet<MapTypeListener>();

    MapViewTypeSettings(Context context, ComponentHost host, SharedPreferences preferences) {
        super(context, host, preferences);
        this.prefKey = context.getString(R.string.map_view_type);
    }

    private void notifyListeners(MapType type) {
        if (listeners != null) {
            synchronized (listeners) {
                for (MapTypeListener mtl : listeners) {
                    mtl.onMapTypeChanged(type);
                }
            }
        }
    }

    /**
     * Takes the type for newIndex, else for oldIndex, else HYBRID; e.g. with only index 1 set to
     * TERRAIN, resolveDefaultType(2, 1) picks TERRAIN.
     */
    void resolveDefaultType(int newIndex, int oldIndex) {
        defaultType = typesByIndex.get(newIndex, typesByIndex.get(oldIndex, MapType.HYBRID)); 
    }

    @Override
    public void setMapType(MapType mapType) {
        currentType = mapType;
        // Clearing removes the stored choice so getMapType returns the default again; listeners
        // are not notified of this change.
        if (mapType == null) {
            preferences.edit().remove(prefKey).apply();
        } else {
            preferences.edit().putString(prefKey, mapType.name()).apply();
            notifyListeners(mapType);
        }
    }

    @Override
    public SettingsParserPart createParser() {
        return new MapViewTypeParser(this);
    }

    void setTypeAt(MapType type, int index) {
        typesByIndex.put(index, type);
    }

    /**
     * A newly added listener is called at once with the current type, inside the lock; adding the
     * same listener again does nothing.
     */
    @Override
    public void addListener(MapTypeListener listener) {
        if (listeners != null) {
            synchronized (listeners) {
                if (listeners.add(listener)) {
                    listener.onMapTypeChanged(this.getMapType());
                }
            }
        }
    }

    /**
     * Each call rereads preferences and overwrites currentType, so the field holds the last value
     * read, not only the last value set.
     */
    public MapType getMapType() {
        String type = preferences.getString(prefKey, null);
        currentType = defaultType;
        if (!TextUtils.isEmpty(type)) {
            currentType = MapType.fromString(type);
        }
        return currentType;
    }

    @Override
    public void removeListener(MapTypeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
