package adunits;

import net.telvanor.news.api.model.Ads;

/**
 * The A9 (Amazon) slot uuids of a page's ads, null when the page has none.
 */
public final class IconLoader {

    private IconLoader() {
    }

    public static String getBannerUuid(Ads ads) {
        return ads != null ? ads.getA9BannerUuid() : null;
    }

    public static String getMedRectUuid(Ads ads) {
        return ads != null ? ads.getA9MediumRectangleUuid() : null;
    }
}
