package feature;

/**
 * Features grouped under one key.
 */
interface FeatureGroup extends Feature {
}
