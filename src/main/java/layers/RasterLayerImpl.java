package layers;

/**
 * A basemap layer.
 */
public class RasterLayerImpl extends RasterLayer {
}
