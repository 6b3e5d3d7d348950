/*
 * Declares what map code asks of the raster layer source: layer ids per data provider type, the
 * current, selected and full set of layers, the display mode and the looping options. It is also
 * an EventBus.
 */
package layers;

import com.belronor.android.framework.map.overlay.dataprovider.DataProviderType;

import java.util.Set;

public interface RasterLayerProvider extends EventBus {

    Set<String> getDataProviderLayers(DataProviderType type);

    void validateLayerSelection();

    RasterLayer getCurrentMapLayer();

    RasterLayer getSelectedLayer();

    RasterLayerMap getAllLayers();

    void setDataDisplayMode(DisplayMode mode);

    void setLoopingOnRecreate(boolean enabled);

    boolean isLoopingOnRecreate();

    int getLoopingRestriction();

    boolean isPastFutureLooping();
}
