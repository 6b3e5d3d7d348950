package ads;

import com.google.android.gms.ads.AdSize;

/**
 * One ad slot to fill: size, ad unit, category tag and the URL of the content it sits in.
 */
public final class AdRequest {

    private final AdSize adSize;
    private final AdListener.Callback callback;
    private String adUnit;
    private String uuid;
    private String categoryTag;
    private String contentUrl;

    private AdRequest(AdSize adSize, AdListener.Callback callback) {
        this.adSize = adSize;
        this.callback = callback;
    }

    public AdListener.Callback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return "ad " + adSize + " unit=" + adUnit + " uuid=" + uuid + " category=" + categoryTag + " content=" + contentUrl;
    }

    public static final class Builder {
        private final AdRequest request;

        public Builder(AdSize adSize, AdListener.Callback callback) {
            request = new AdRequest(adSize, callback);
        }

        public Builder setAdUnit(String adUnit) {
            request.adUnit = adUnit;
            return this;
        }

        /** The A9 (Amazon) slot id bid on along with the ad unit. */
        public Builder setUuid(String uuid) {
            request.uuid = uuid;
            return this;
        }

        public Builder setCategoryTag(String categoryTag) {
            request.categoryTag = categoryTag;
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            request.contentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
