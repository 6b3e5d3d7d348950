package feature;

/**
 * Feature that links to a URL.
 */
interface UrlFeature extends Feature {
}
