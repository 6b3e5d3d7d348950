/*
 * Carries one embedded video's address, thumbnail, title and caption, fixed once by the
 * constructor. It also holds dfpAdUnit, the only field that can change after construction. Every
 * getter returns the stored value as is, with no defaults.
 */
package net.telvanor.news.api.model;

/**
 * A video embedded in a story body; the player gets it as its model.
 */
public class VideoEmbedModel extends ParcelableModel {
    public static final SerialCreator<VideoEmbedModel> CREATOR = new SerialCreator<>(VideoEmbedModel.class);

    private final String videoUrl;
    private final String thumbnailUrl;
    private final String title;
    private final String caption;
    /**
     * Not final and left out of the constructor, so it stays null until setDfpAdUnit is called.
     */
    private String dfpAdUnit;

    public VideoEmbedModel(String videoUrl, String thumbnailUrl, String title, String caption) {
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.caption = caption;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return caption;
    }

    public String getDfpAdUnit() {
        return dfpAdUnit;
    }

    /**
     * May be called any number of times; the last value wins, and passing null clears it.
     */
    public void setDfpAdUnit(String dfpAdUnit) {
        this.dfpAdUnit = dfpAdUnit;
    }
}
