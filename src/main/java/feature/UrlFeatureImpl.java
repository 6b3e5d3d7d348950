/*
 * FeatureItem that also stores a url given at construction.
 */
package feature;

class UrlFeatureImpl extends FeatureItem implements UrlFeature {

    private final String url;

    UrlFeatureImpl(String key, String label, String url, FeatureStatus status) {
        super(key, label, status);
        this.url = url;
    }

}
