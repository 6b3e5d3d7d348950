/*
 * Pairs the ad unit of a native ad request with the listener that is told whether the ad loaded or
 * failed; toString gives a short log line.
 */
package ads;

/**
 * A native (Yahoo Gemini) ad for one ad unit.
 */
public final class GeminiRequest {

    private final String adUnit;
    private final Listener listener;

    public GeminiRequest(String adUnit, Listener listener) {
        this.adUnit = adUnit;
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    @Override
    public String toString() {
        return "gemini unit=" + adUnit;
    }

    public interface Listener {
        void onAdLoaded(GeminiAd ad);

        void onAdFailed();
    }
}
