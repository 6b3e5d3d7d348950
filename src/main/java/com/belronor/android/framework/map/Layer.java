package com.belronor.android.framework.map;

import com.belronor.android.framework.map.settings.geodata.GeodataComponent;
import com.belronor.android.framework.map.settings.geodata.GeodataSet;
import com.google.android.gms.maps.model.LatLng;

/**
 * A geodata layer of the map, shown or hidden by enabling its geodata set.
 */
public class Layer {

    private final GeodataSet set;
    private final GeodataComponent geodata;
    private MapEventListener listener;
    private LatLng center;
    private double radius;

    public Layer(GeodataSet set, GeodataComponent geodata) {
        this.set = set;
        this.geodata = geodata;
    }

    public String getGroup() {
        return set.getGroup();
    }

    void setListener(MapEventListener listener) {
        this.listener = listener;
    }

    public boolean isVisible() {
        return geodata.isEnabled(set);
    }

    public void show() {
        geodata.setEnabled(set, true, null);
        if (listener != null) {
            listener.onLayerAdded(this);
        }
    }

    public void hide() {
        geodata.setEnabled(set, false, null);
        if (listener != null) {
            listener.onLayerRemoved(this);
        }
    }

    /**
     * True for data limited to an area around a location, set with setLocation.
     */
    public boolean isRadiusBased() {
        return set.isRadiusBased();
    }

    /**
     * @param radius in kilometres
     */
    public void setLocation(LatLng center, double radius) {
        this.center = center;
        this.radius = radius;
    }

    @Override
    public String toString() {
        return "Layer [" + set.getId() + ", center=" + center + ", radius=" + radius + "]";
    }
}
