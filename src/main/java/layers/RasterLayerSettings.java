/*
 * An immutable record of what the map shows, made only through the package-private constructor.
 * Only the layer, display mode and icon source have getters; the time mode and grid appear only in
 * toString.
 */
package layers;

/**
 * What the map shows: the layer and how its data is displayed.
 */
public class RasterLayerSettings {

    private final RasterLayer rasterLayer;
    private final DisplayMode displayMode;
    private final TimeDisplayMode timeDisplayMode;
    private final SweepingRadarGrid sweepingRadarGrid;
    private final CenterIconSource centerIconSource;

    RasterLayerSettings(RasterLayer rasterLayer, DisplayMode displayMode, TimeDisplayMode timeDisplayMode,
            SweepingRadarGrid sweepingRadarGrid) {
        this.rasterLayer = rasterLayer;
        this.displayMode = displayMode;
        this.timeDisplayMode = timeDisplayMode;
        this.sweepingRadarGrid = sweepingRadarGrid;
        // A layer whose getLogoResId returns -1 has no logo, so the icon source is null. Otherwise
        // it is a method reference on the layer, which calls getLogoResId each time the icon is
        // asked for.
        this.centerIconSource = rasterLayer == null || rasterLayer.getLogoResId() == -1 ? null : rasterLayer::getLogoResId;
    }

    public RasterLayer getRasterLayer() {
        return rasterLayer;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * The layer's logo, or null.
     */
    public CenterIconSource getCenterIconSource() {
        return centerIconSource;
    }

    @Override
    public String toString() {
        return "RasterLayerSettings [layer=" + rasterLayer + ", display=" + displayMode + ", time="
                + timeDisplayMode + ", grid=" + sweepingRadarGrid + "]";
    }
}
