/*
 * Holds an embedded image's URL and caption, fixed at construction, and an ad unit that stays null
 * until setDfpAdUnit is called after the embed is built.
 */
package net.telvanor.news.api.model;

/**
 * An image embedded in a story body.
 */
public class ImageEmbedModel {
    private final String imageUrl;
    private final String caption;
    private String dfpAdUnit;

    public ImageEmbedModel(String imageUrl, String caption) {
        this.imageUrl = imageUrl;
        this.caption = caption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCaption() {
        return caption;
    }

    public String getDfpAdUnit() {
        return dfpAdUnit;
    }

    public void setDfpAdUnit(String dfpAdUnit) {
        this.dfpAdUnit = dfpAdUnit;
    }
}
