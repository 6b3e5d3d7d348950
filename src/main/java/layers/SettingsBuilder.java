/*
 * Builds RasterLayerSettings one part at a time; each setter returns the builder so calls can
 * chain before build().
 */
package layers;

public interface SettingsBuilder {

    SettingsBuilder setLayer(RasterLayer layer);

    SettingsBuilder setDataDisplayMode(DisplayMode mode);

    SettingsBuilder setTimeDisplayMode(TimeDisplayMode mode);

    SettingsBuilder setSweepingRadarGrid(SweepingRadarGrid grid);

    RasterLayerSettings build();
}
