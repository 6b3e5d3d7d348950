package app.property;

import app.auth.RemoteConfigRepository;

import net.telvanor.news.splash.FeatureSpotlightBlockingModel;

/**
 * The feature spotlight shown once at start: the remote config's "feature_spotlight_model", until
 * the spotlight with that id has been seen.
 */
public class FeatureSpotlightManager {

    private static final String KEY_MODEL = "feature_spotlight_model";
    private static final String KEY_SEEN = "feature_spotlight_seen_";

    private final RemoteConfigRepository remoteConfigRepository;
    private final PrefsManager prefsManager;

    public FeatureSpotlightManager(RemoteConfigRepository remoteConfigRepository, PrefsManager prefsManager) {
        this.remoteConfigRepository = remoteConfigRepository;
        this.prefsManager = prefsManager;
    }

    /**
     * The spotlight, or null when there is none or it was seen (unless includeSeen).
     */
    public FeatureSpotlightBlockingModel getSpotlightModel(int spotlightId, boolean includeSeen) {
        if (!includeSeen && prefsManager.getBoolean(KEY_SEEN + spotlightId, false)) {
            return null;
        }
        return remoteConfigRepository.get(KEY_MODEL, FeatureSpotlightBlockingModel.class);
    }

    public FeatureSpotlightBlockingModel getFeatureSpotlight(int spotlightId, boolean includeSeen) {
        return getSpotlightModel(spotlightId, includeSeen);
    }

    /**
     * getFeatureSpotlight with includeSeen defaulting to false when bit 2 of the mask is set.
     */
    public static FeatureSpotlightBlockingModel getFeatureSpotlight(FeatureSpotlightManager manager, int spotlightId,
                                                                    boolean includeSeen, int mask, Object marker) {
        return manager.getFeatureSpotlight(spotlightId, (mask & 2) == 0 && includeSeen);
    }

    public void markSeen(int spotlightId) {
        prefsManager.put(KEY_SEEN + spotlightId, true);
        prefsManager.apply();
    }
}
