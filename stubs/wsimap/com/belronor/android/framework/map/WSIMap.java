/* Stand-in for the WSI weather map SDK's map object, not served here: the layers come from the
   SDK's layer controller (MapLayerController), the geodata layers from its geodata settings; the
   camera is kept and the map type goes to the map view type settings; nothing is drawn. */
package com.belronor.android.framework.map;

import com.belronor.android.framework.map.settings.geodata.GeodataComponent;
import com.belronor.android.framework.map.settings.geodata.GeodataSet;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import layers.EventBus;
import layers.RasterLayer;
import viewtype.MapViewTypeComponent;

public class WSIMap {

    private final MapLayerController layerController;
    private final MapViewTypeComponent mapTypes;
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, List<Layer>> layerGroups = new LinkedHashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private MapEventListener delegate;

    WSIMap(MapSettingsManager settings) {
        layerController = (MapLayerController) settings.getComponent(EventBus.class);
        mapTypes = settings.getComponent(MapViewTypeComponent.class);
        GeodataManager geodata = (GeodataManager) settings.getComponent(GeodataComponent.class);
        for (GeodataSet set : geodata.getGeodataSets().values()) {
            Layer layer = new Layer(set, geodata);
            layers.add(layer);
            List<Layer> group = layerGroups.get(layer.getGroup());
            if (group == null) {
                group = new ArrayList<>();
                layerGroups.put(layer.getGroup(), group);
            }
            group.add(layer);
        }
    }

    /**
     * Tells the delegate the geodata layers already shown.
     */
    void setDelegate(MapEventListener delegate) {
        this.delegate = delegate;
        for (Layer layer : layers) {
            layer.setListener(delegate);
            if (delegate != null && layer.isVisible()) {
                delegate.onLayerAdded(layer);
            }
        }
    }

    /**
     * The selectable map layers, the "NONE" layer first.
     */
    public Iterable<RasterLayer> getLayers() {
        return layerController.getAllLayers().values();
    }

    /**
     * The layer shown, or null.
     */
    public RasterLayer getActiveLayer() {
        return layerController.getCurrentMapLayer();
    }

    /**
     * The choice is kept in the preferences.
     */
    public void setActiveLayer(RasterLayer layer) {
        layerController.setCurrentMapLayer(layer);
    }

    public Collection<Layer> getOverlayLayers() {
        return layers;
    }

    public Map<String, List<Layer>> getLayerGroups() {
        return layerGroups;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    void setCameraPosition(CameraPosition camera) {
        this.camera = camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = CameraUpdates.apply(update, camera);
    }

    /**
     * Closing the callout of a geodata item tells the delegate.
     */
    public void setCalloutVisible(boolean visible) {
        if (!visible && delegate != null) {
            delegate.onGeoItemDetach();
        }
    }

    /**
     * Kept in the SDK's map view type settings.
     */
    public void setMapType(MapType mapType) {
        mapTypes.setMapType(mapType);
    }
}
