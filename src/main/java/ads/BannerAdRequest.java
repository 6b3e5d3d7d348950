/*
 * Describes one banner slot to be loaded, and results come back only through the listener. Only
 * the size and the listener are fixed at construction. A builder fills a fresh request one field
 * at a time and hands back that same instance, so every other field stays unset until its setter
 * runs: null, or 0 for position. toString sums up the request in one line for logs.
 */
package ads;

import com.google.android.gms.ads.AdSize;

import java.util.Map;

/**
 * One banner slot to fill: size, ad unit, targeting, page type, its position on the page and the
 * URL of the content it sits in.
 */
public final class BannerAdRequest {

    private final AdSize adSize;
    private final BannerAdLoader.Listener listener;
    private String adUnit;
    private Map<String, String> targeting;
    private String adTargeting;
    private String pageType;
    /**
     * Stays 0 when setPosition is never called, so an unset position can't be told apart from
     * position 0.
     */
    private int position;
    private String contentUrl;

    private BannerAdRequest(AdSize adSize, BannerAdLoader.Listener listener) {
        this.adSize = adSize;
        this.listener = listener;
    }

    public BannerAdLoader.Listener getListener() {
        return listener;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null, since string concatenation turns a null reference
        // into "null".
        return "banner " + adSize + " unit=" + adUnit + " page=" + pageType + " #" + position
                + " targeting=" + targeting + " adTargeting=" + adTargeting + " content=" + contentUrl;
    }

    /**
     * Each setter writes straight into the one request this builder owns, so every build call
     * returns the same object, and setters called after build still change it.
     */
    public static final class Builder {
        private final BannerAdRequest request;

        public Builder(AdSize adSize, BannerAdLoader.Listener listener) {
            request = new BannerAdRequest(adSize, listener);
        }

        public Builder setAdUnit(String adUnit) {
            request.adUnit = adUnit;
            return this;
        }

        public Builder setTargeting(Map<String, String> targeting) {
            request.targeting = targeting;
            return this;
        }

        public Builder setAdTargeting(String adTargeting) {
            request.adTargeting = adTargeting;
            return this;
        }

        public Builder setPageType(String pageType) {
            request.pageType = pageType;
            return this;
        }

        public Builder setPosition(int position) {
            request.position = position;
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            request.contentUrl = contentUrl;
            return this;
        }

        public BannerAdRequest build() {
            return request;
        }
    }
}
