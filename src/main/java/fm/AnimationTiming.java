package fm;

/**
 * Frame delays of a looping map layer, in milliseconds: the last frame is held longer.
 */
public final class AnimationTiming {

    public static final long SHORT_DELAY = 500;
    public static final long LONG_DELAY = 1500;

    private AnimationTiming() {
    }
}
