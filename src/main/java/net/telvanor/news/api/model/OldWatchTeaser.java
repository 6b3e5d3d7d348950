/*
 * Holds one Watch tab video as parsed from JSON; nothing here sets its fields, and it implements
 * Serializable so it can be stored or passed whole.
 */
package net.telvanor.news.api.model;

import java.io.Serializable;

/**
 * A video of the old Watch tab. videoType 1 is a livestream.
 */
public class OldWatchTeaser implements Serializable {
    private String title;
    /**
     * isLive is a separate flag from videoType; the two are not checked against each other here.
     */
    private boolean isLive;
    private String thumbUrl;
    private String videoUrl;
    private int videoType;
    private String analyticsLabel;

    public String getTitle() {
        return title;
    }

    public boolean getIsLive() {
        return isLive;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getAnalyticsLabel() {
        return analyticsLabel;
    }
}
