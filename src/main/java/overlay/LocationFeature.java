package overlay;

import features.FeatureSettings;

/**
 * What marks the user's location: range rings, or nothing.
 */
public enum LocationFeature {
    RINGS {
        @Override
        public Overlay createOverlay() {
            return new CircleOverlay();
        }
    },
    NOTHING {
        @Override
        public Overlay createOverlay() {
            return new EmptyOverlay();
        }
    };

    public abstract Overlay createOverlay();

    public LocationFeature next() {
        return values()[(ordinal() + 1) % values().length];
    }

    /**
     * Rings need the feature on; a pinned location shows none.
     */
    public LocationFeature toggle(FeatureSettings settings, boolean pinned) {
        return pinned || !settings.isEnabled() ? NOTHING : next();
    }
}
