package layers;

/**
 * Grid drawn over a sweeping local radar.
 */
public enum SweepingRadarGrid {
    NONE;

    /**
     * Unknown or null names give NONE.
     */
    public static SweepingRadarGrid fromName(String name) {
        for (SweepingRadarGrid grid : values()) {
            if (grid.name().equals(name)) {
                return grid;
            }
        }
        return NONE;
    }
}
