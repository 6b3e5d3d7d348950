/*
 * Holds one Graph API post as Moshi reads it: the @Json annotations map the snake_case keys onto
 * camel-case fields. Nothing here sets a default, so any key missing from the response leaves its
 * field null.
 */
package net.telvanor.news.api.model;

import com.squareup.moshi.Json;

/**
 * A Facebook post from the Graph API; type is "status", "photo", "video" or "link".
 */
public class FacebookPost {
    private String id;
    private String message;
    private String type;
    @Json(name = "created_time")
    private String createdTime;
    @Json(name = "full_picture")
    private String fullPicture;
    @Json(name = "permalink_url")
    private String permalinkUrl;
    /**
     * The author; FacebookUser resolves its picture URL through the nested picture data and
     * returns null when either level is missing.
     */
    private FacebookUser from;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getFullPicture() {
        return fullPicture;
    }

    public String getPermalinkUrl() {
        return permalinkUrl;
    }

    public FacebookUser getFrom() {
        return from;
    }
}
