package net.telvanor.news.api.model;

/**
 * A Facebook post embedded in a story body: page, resource kind, post id and optional comment id.
 */
public class FacebookEntry {
    private final String page;
    private final String resource;
    private final String id;
    private final String comment;

    public FacebookEntry(String page, String resource, String id, String comment) {
        this.page = page;
        this.resource = resource;
        this.id = id;
        this.comment = comment;
    }

    public String getPage() {
        return page;
    }

    public String getResource() {
        return resource;
    }

    public String getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }
}
