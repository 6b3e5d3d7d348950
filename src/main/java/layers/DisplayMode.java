package layers;

/**
 * How layer data is shown: one still frame or a loop of frames.
 */
public enum DisplayMode {
    STATIC,
    LOOPING;

    public boolean isSupported(RasterLayer layer) {
        return this == STATIC || (layer != null && layer.isShowLoop());
    }
}
