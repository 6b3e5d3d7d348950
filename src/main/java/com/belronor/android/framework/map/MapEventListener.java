package com.belronor.android.framework.map;

import android.view.View;

import com.belronor.android.framework.map.overlay.geodata.GeoDataType;

/**
 * Listener interface for receiving common map events.
 */
public interface MapEventListener {
    void onRefresh();
    
    /**
     * Fired when user touches the map
     * @param x- x-coordinate 
     * @param y- y-coordinate 
     * @param pressed- timestamp of the event
     */
    void onTouch(int x, int y, long pressed);
    
    void onOverlayChanged(final OverlayChange overlay);
    
    /**
     * Fired when time direction has changed
     * @param direction - in new map's time direction
     */
    void onDirectionChanged(TimeDirection direction);
    
    /**
     * Fired when new layer appears on the map
     * @param newLayer- added layer
     */
    void onLayerAdded(Layer newLayer);
    
    /**
     * Fired when a geodata item has been clicked
     * @param v- view that contains the clicked element
     * @param item- type of the geodata item user clicked
     */
    boolean onGeoItemClick(View v, GeoDataType item);

    void onGeoItemDetach();

    /**
     * Fired when a layer disappears from the map
     * @param removedLayer - the disappeared layer
     */
    void onLayerRemoved(final Layer removedLayer);

}
