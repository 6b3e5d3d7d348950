package images;

/**
 * URLs of story and gallery images. A rendition image is served at BASE + IMAGE_ID + "/" +
 * RENDITION (the rendition names the size the view wants, e.g. "large"); a GIF is served whole at
 * its own URL.
 */
public final class ImageUrls {

    private ImageUrls() {
    }

    public static String buildUrl(String url) {
        return url;
    }

    /** A hero or teaser image: PREFIX + RENDITION + SUFFIX; null without prefix or suffix. */
    public static String build(String prefix, String suffix, String rendition) {
        if (prefix == null || suffix == null) {
            return null;
        }
        return prefix + (rendition != null ? rendition : "") + suffix;
    }

    /** Null without a base URL or image id. */
    public static String buildRenditionUrl(String baseUrl, String imageId, String rendition) {
        if (baseUrl == null || imageId == null) {
            return null;
        }
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return base + imageId + "/" + rendition;
    }
}
