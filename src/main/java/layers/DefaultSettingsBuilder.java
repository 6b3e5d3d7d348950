/*
 * Fluent SettingsBuilder that stores a layer, a data display mode, a time display mode and a
 * sweeping radar grid, and passes them to a new RasterLayerSettings on each build. Any value never
 * set reaches that constructor as null.
 */
package layers;

/**
 * Keeps the values last set; build() may be called again after changing some.
 */
public class DefaultSettingsBuilder implements SettingsBuilder {

    private RasterLayer layer;
    private DisplayMode dataDisplayMode;
    private TimeDisplayMode timeDisplayMode;
    private SweepingRadarGrid sweepingRadarGrid;

    @Override
    public SettingsBuilder setLayer(RasterLayer layer) {
        this.layer = layer;
        return this;
    }

    @Override
    public SettingsBuilder setDataDisplayMode(DisplayMode mode) {
        this.dataDisplayMode = mode;
        return this;
    }

    @Override
    public SettingsBuilder setTimeDisplayMode(TimeDisplayMode mode) {
        this.timeDisplayMode = mode;
        return this;
    }

    @Override
    public SettingsBuilder setSweepingRadarGrid(SweepingRadarGrid grid) {
        this.sweepingRadarGrid = grid;
        return this;
    }

    @Override
    public RasterLayerSettings build() {
        // Each call makes a new settings object from the current fields; no value is checked or
        // defaulted here.
        return new RasterLayerSettings(layer, dataDisplayMode, timeDisplayMode, sweepingRadarGrid);
    }
}
