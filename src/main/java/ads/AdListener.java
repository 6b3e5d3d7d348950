/*
 * Holds the callback interface an ad request reports its loaded ad or its failure through.
 */
package ads;

/**
 * Callbacks of an AdRequest.
 */
public final class AdListener {

    private AdListener() {
    }

    public interface Callback {
        void onAdLoaded(AdViewHolder adViewHolder);

        void onAdFailed(String error);
    }
}
