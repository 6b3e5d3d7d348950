/*
 * Carries the ad unit, section and callback of a native ad request; the callback has one method
 * for each loaded ad kind, custom template or unified, and one for failure.
 */
package ads;

/**
 * A native ad (custom template or unified) for one ad unit and section.
 */
public final class NativeAdRequest {

    private final String adUnitId;
    private final String adSection;
    private final Callback callback;

    public NativeAdRequest(String adUnitId, String adSection, Callback callback) {
        this.adUnitId = adUnitId;
        this.adSection = adSection;
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        // This is a log summary only, and the callback is left out of it.
        return "native unit=" + adUnitId + " section=" + adSection;
    }

    public interface Callback {
        void onCustomTemplateAdLoaded(NativeAdResponse response);

        void onUnifiedNativeAdLoaded(NativeAdResponse response);

        void onFailure(String error);
    }
}
