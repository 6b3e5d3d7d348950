package layers;

/**
 * Whether layer data shows the past or the forecast.
 */
public enum TimeDisplayMode {
    PAST,
    FUTURE;

    /**
     * Forecast data needs a layer that has it and the PastFutureLooping feature.
     */
    public boolean isSupported(RasterLayer layer, RasterLayerProvider provider) {
        return this == PAST || (layer != null && layer.isFutureSupported() && provider.isPastFutureLooping());
    }
}
