/*
 * Builds Feature objects from raw string fields. create parses the status first, so an empty or
 * unknown status throws before any object is made. After that, a non-empty url yields a URL
 * feature, otherwise a non-empty productId yields a product feature, otherwise a plain
 * FeatureItem. createGroup wraps a list of features in a GroupFeature.
 */
package feature;

import android.text.TextUtils;

import java.util.List;

public final class FeatureFactory {

    public static Feature create(String key, String strStatus, String label, String url, String productId) {
        FeatureStatus status = FeatureStatus.parseStatus(strStatus);
        // A url takes precedence over productId when both are given.
        if (!TextUtils.isEmpty(url)) {
            return createUrlFeature(key, label, url, status);
        }
        if (!TextUtils.isEmpty(productId)) {
            return createProductFeature(key, label, productId, status);
        }
        return new FeatureItem(key, label, status);
    }

    public static Feature createGroup(String key, String label, List<Feature> features) {
        return new GroupFeature(key, label, features);
    }

    private static UrlFeatureImpl createUrlFeature(String key, String label, String url, FeatureStatus status) {
        return new UrlFeatureImpl(key, label, url, status);
    }

    private static ProductFeatureImpl createProductFeature(String key, String label, String productId, FeatureStatus status) {
        return new ProductFeatureImpl(key, label, productId, status);
    }

}
