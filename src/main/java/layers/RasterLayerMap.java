package layers;

import java.util.LinkedHashMap;

/**
 * Layers by id, in the order they were added.
 */
public class RasterLayerMap extends LinkedHashMap<String, RasterLayer> {

    public void addLayer(RasterLayer layer) {
        put(layer.getLayerInfo().getId(), layer);
    }
}
