package layers;

import config.Component;

/**
 * The layer controller component: it selects the map layer and tells its listeners the settings.
 */
public interface EventBus extends Component {

    void setCurrentMapLayer(RasterLayer layer);

    void addListener(RasterLayerListener listener);

    void removeListener(RasterLayerListener listener);
}
