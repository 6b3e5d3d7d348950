package net.telvanor.news.api.model;

/**
 * A Chime-In feed: its id and title.
 */
public class ChimeInFeed {
    private String uuid;
    private String title;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }
}
