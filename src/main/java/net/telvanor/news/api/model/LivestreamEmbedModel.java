/*
 * Holds the video URL, poster image and title of an embedded livestream, fixed at construction,
 * plus an ad unit left null until setDfpAdUnit assigns it; only the ad unit can change afterwards.
 */
package net.telvanor.news.api.model;

/**
 * The station livestream embedded in a story body.
 */
public class LivestreamEmbedModel {
    private final String videoUrl;
    private final String imageUrl;
    private final String title;
    private String dfpAdUnit;

    public LivestreamEmbedModel(String videoUrl, String imageUrl, String title) {
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDfpAdUnit() {
        return dfpAdUnit;
    }

    public void setDfpAdUnit(String dfpAdUnit) {
        this.dfpAdUnit = dfpAdUnit;
    }
}
