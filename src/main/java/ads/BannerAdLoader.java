/*
 * Holds the listener interface a banner request reports its loaded banner or error message
 * through.
 */
package ads;

/**
 * Callbacks of a BannerAdRequest.
 */
public final class BannerAdLoader {

    private BannerAdLoader() {
    }

    public interface Listener {
        void onAdLoaded(BannerAd bannerAd);

        void onAdFailed(String errorMessage);
    }
}
