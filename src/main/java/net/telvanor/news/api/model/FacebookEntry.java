package net.telvanor.news.api.model;

/**
 * A Facebook post embedded in a story body: page and post id (its resource kind and comment id are
 * not kept: nothing reads them).
 */
public class FacebookEntry {
    private final String page;
    private final String id;

    public FacebookEntry(String page, String resource, String id, String comment) {
        this.page = page;
        this.id = id;
    }

    public String getPage() {
        return page;
    }

    public String getId() {
        return id;
    }
}
