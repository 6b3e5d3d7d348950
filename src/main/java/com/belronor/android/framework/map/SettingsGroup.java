/*
 * Owns one settings component per component type, in registration order, and picks the preferences
 * store for the group's version. Package code registers components through putComponent and walks
 * them through getSettings. The bind methods run the post-parse step of a given component:
 * restoring enabled geodata sets, setting up the layer controller, and resolving the default map
 * view type.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import config.Component;
import config.OpacitySource;

/**
 * A group of settings components, one per component type, sharing one preferences store.
 */
public abstract class SettingsGroup implements OpacitySource {

    protected final Context context;
    /**
     * Keyed by component type; registering a type a second time replaces its component but keeps
     * its first position.
     */
    private final Map<Class<? extends Component>, Component> components = new LinkedHashMap<>();

    protected SettingsGroup(Context context) {
        this.context = context;
    }

    public abstract int getVersion();

    protected abstract SharedPreferences getPreferences(int index);

    /**
     * Null means every component type.
     */
    protected abstract List<Class<? extends Component>> getSupportedTypes();

    public List<Class<? extends Component>> getComponentTypes() {
        return getSupportedTypes();
    }

    public SharedPreferences getSharedPreferences() {
        // The version number doubles as the index of the preferences store.
        return getPreferences(getVersion());
    }

    public boolean supports(Class<? extends Component> type) {
        List<Class<? extends Component>> types = getSupportedTypes();
        // With a null list every type is supported; otherwise the type must be in the list.
        return types == null || types.contains(type);
    }

    public <T extends Component> T getComponent(Class<T> type) {
        // Returns null when no component of that type is registered.
        return type.cast(components.get(type));
    }

    void putComponent(Class<? extends Component> type, Component component) {
        components.put(type, component);
    }

    Iterable<Component> getSettings() {
        return components.values();
    }

    void bindGeoDataSettings(GeoDataSettings settings) {
        settings.restoreEnabledSets();
    }

    void bindLayerController(MapLayerController controller) {
        controller.initRasterLayers(getVersion());
        // Runs after initRasterLayers, so the selection is checked against the layers that were
        // just set up.
        controller.validateLayerSelection();
    }

    void bindMapViewTypeSettings(MapViewTypeSettings settings) {
        settings.resolveDefaultType(getVersion(), 1);
    }

    /**
     * Groups draw fully opaque.
     */
    @Override
    public int getOpacity() {
        // 255 is the top of the 0–255 alpha range.
        return 255;
    }
}
