package net.telvanor.news.api.model;

/**
 * A Facebook page or user from the Graph API, with its profile picture.
 */
public class FacebookUser {
    private String id;
    private String name;
    private Picture picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return picture != null && picture.data != null ? picture.data.url : null;
    }

    static class Picture {
        PictureData data;
    }

    static class PictureData {
        String url;
    }
}
