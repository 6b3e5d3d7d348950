/*
 * FeatureItem that also stores a product id given at construction.
 */
package feature;

class ProductFeatureImpl extends FeatureItem implements ProductFeature {

    private final String productId;

    ProductFeatureImpl(String key, String label, String productId, FeatureStatus status)  {
        super(key, label, status);
        this.productId = productId;
    }

}
