package layers;

/**
 * Most frames of a loop on Wi-Fi and on a cellular network; read from the map config.
 */
public final class LoopingRestrictions {

    public static int wifi = 12;
    public static int cell = 5;

    private LoopingRestrictions() {
    }
}
