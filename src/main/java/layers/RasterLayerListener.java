package layers;

/**
 * Told the raster layer settings each time they change.
 */
public interface RasterLayerListener {

    void onRasterLayerSettingsChanged(RasterLayerSettings settings);
}
