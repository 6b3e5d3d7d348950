/*
 * Reports whether the livestream is live and gives a thumbnail address; the class is Serializable
 * as a whole.
 */
package net.telvanor.news.api.model;

import java.io.Serializable;

/**
 * Live state of the station's livestream, from /videostatus/{id}.
 */
public class VideoStatus implements Serializable {
    /**
     * A primitive boolean, so it reads false until set; setIsLive is its only writer here.
     */
    private boolean isLive;
    private String thumbURL;

    public boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public String getThumbURL() {
        return thumbURL;
    }
}
