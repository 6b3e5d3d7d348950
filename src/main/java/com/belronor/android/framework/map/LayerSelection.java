/*
 * Wraps one RasterLayer as a selectable layer option and fetches the event bus and map
 * configuration components from the host at construction. Title, label, options and stored index
 * all delegate to the wrapped layer. Equality and hash code depend on the layer alone, so two
 * selections for the same layer are interchangeable in sets and maps. release() drops every
 * reference, after which the accessors that touch the layer or context fail.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import config.ComponentHost;
import layers.EventBus;
import layers.RasterLayer;
import mapconfig.MapConfigComponent;
import utils.IdResolver;

/**
 * Presents a map layer option.
 */
class LayerSelection implements LayerOption {
    private Context context;
    private RasterLayer layer;
    private EventBus mapSettings;
    private MapConfigComponent layerSettings;

    LayerSelection(Context context, RasterLayer layer, ComponentHost host) {
        this.layer = layer;
        mapSettings = host.getComponent(EventBus.class);
        layerSettings = host.getComponent(MapConfigComponent.class);
        this.context = context;
    }

    @Override
    public String getTitle() {
        return layer.getName();
    }
    
    /**
     * Makes the wrapped layer the bus's current map layer.
     */
    void bindTo(EventBus bus) {
        bus.setCurrentMapLayer(layer);
    }
    
    /**
     * A null argument never matches, whatever this selection holds.
     */
    boolean matches(RasterLayer layer) {
        if (layer != null) {
            return layer.equals(this.layer);
        }
        return false;
    }

    /**
     * Returns the first value of the option map in its iteration order. With no options, it
     * returns "multiLayer" if the layer is multi-layer and an empty string otherwise. getOptions()
     * is called twice, once for the null check and once for the loop.
     */
    @Override
    public String getDisplayValue() {
        String value = "";
        if (getOptions() != null) {
            for (String v : getOptions().values()) {
                value = v;
                break;
            }
        } else if (getLayer().isMultiLayer()) {
            value = "multiLayer";
        }
        return value;
    }

    @Override
    public Map<String, String> getOptions() {
        return layer.getDescriptor().getOptions();
    }
    
    @Override
    public RasterLayer getLayer() {
        return layer;
    }

    /**
     * Looks up the layer's saved value in the map configuration and resolves it through
     * IdResolver, with -1 as the fallback; a null or empty stored value also yields -1.
     */
    @Override
    public int getStoredIndex() {
        String value = layer.getStoredValue(layerSettings);
        if (!TextUtils.isEmpty(value)) {
            return IdResolver.resolve(value, context, -1);
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LayerSelection other = (LayerSelection) obj;
        if (layer == null) {
            if (other.layer != null)
                return false;
        } else if (!layer.equals(other.layer))
            return false;
        return true;
    }

    public String getLabel() {
        return layer.getDisplayName(context);
    }

    /**
     * Clears every reference so the selection no longer holds the context or layer; later calls to
     * getTitle, getLabel or getOptions then throw NullPointerException.
     */
    void release() {
        context = null;
        layer = null;
        mapSettings = null;
        layerSettings = null;
    }

    /**
     * Uses the same single field as equals, so equal selections share a hash; a null layer hashes
     * to 31 (31 * 1 + 0).
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((layer == null) ? 0 : layer.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
