/*
 * Holds one video clip's address, title and thumbnail address, all read-only, since nothing in the
 * class assigns them.
 */
package net.telvanor.news.api.model;

/**
 * A video clip: the weathercast.
 */
public class Video extends ParcelableModel {
    /**
     * CREATOR is a SerialCreator typed to this class itself.
     */
    public static final SerialCreator<Video> CREATOR = new SerialCreator<>(Video.class);

    private String url;
    private String title;
    private String thumbUrl;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
