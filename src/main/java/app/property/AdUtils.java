package app.property;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.telvanor.news.api.model.Ads;

/**
 * Builds DFP ad unit paths, video ad tags and targeting from the property's ad settings. Ad units
 * are "/" + station + "/" + suffix, e.g. "/kgbt/news/local".
 */
public final class AdUtils {

    private static final String AD_UNIT_ROOT = "/" + PropertyManager.getStationName();

    private AdUtils() {
    }

    /**
     * The suffix of an ad unit: its path below the station root, without leading or trailing
     * slashes; "" for none.
     */
    public static String getAdUnitSuffix(String adUnit) {
        if (adUnit == null) {
            return "";
        }
        String suffix = adUnit.trim();
        if (suffix.startsWith(AD_UNIT_ROOT + "/") || suffix.equals(AD_UNIT_ROOT)) {
            suffix = suffix.substring(AD_UNIT_ROOT.length());
        }
        while (suffix.startsWith("/")) {
            suffix = suffix.substring(1);
        }
        while (suffix.endsWith("/")) {
            suffix = suffix.substring(0, suffix.length() - 1);
        }
        return suffix;
    }

    /**
     * The full ad unit path of an ad unit or suffix; the station root for none.
     */
    public static String formatAdUnit(String adUnit) {
        String suffix = getAdUnitSuffix(adUnit);
        return suffix.isEmpty() ? AD_UNIT_ROOT : AD_UNIT_ROOT + "/" + suffix;
    }

    public static String getAdUnit(Ads ads) {
        return formatAdUnit(ads != null ? ads.getDfpAdUnit() : null);
    }

    /**
     * Key-value targeting of a page: its ad placements.
     */
    public static Map<String, String> getTargeting(Ads ads) {
        Map<String, String> targeting = new HashMap<>();
        if (ads != null && ads.getAdPlacements() != null) {
            targeting.putAll(ads.getAdPlacements());
        }
        return targeting;
    }

    public static Map<String, String> buildTargeting(Ads ads) {
        return getTargeting(ads);
    }

    /**
     * Custom targeting parameters of a video ad request, e.g. "section=news%2Flocal".
     */
    public static String buildAdParams(String adUnit) {
        return "section=" + Uri.encode(getAdUnitSuffix(adUnit));
    }

    public static String getAdTargeting(String adUnit) {
        return buildAdParams(adUnit);
    }

    public static String getAdUnitTargeting(String adUnit) {
        return buildAdParams(adUnit);
    }

    /**
     * The VAST ad tag parameters of a pre-roll for the ad unit.
     */
    public static String getAdTag(String adUnit) {
        return "iu=" + Uri.encode(formatAdUnit(adUnit)) + "&sz=640x480&output=vast&cust_params="
                + Uri.encode(buildAdParams(adUnit));
    }

    /**
     * A category as an ad unit path segment, e.g. "Weather Cast" gives "weather-cast".
     */
    public static String getCategoryTag(String category) {
        if (TextUtils.isEmpty(category)) {
            return "";
        }
        return category.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-");
    }

    public static String getVideoAdUnit(String categoryTag) {
        return formatAdUnit(TextUtils.isEmpty(categoryTag) ? "video" : "video/" + categoryTag);
    }
}
