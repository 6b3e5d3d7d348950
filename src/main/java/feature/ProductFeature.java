package feature;

/**
 * Feature unlocked by an in-app product.
 */
interface ProductFeature extends Feature {
}
