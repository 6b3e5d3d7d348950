package net.telvanor.news.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * A story as /story/{id} serves it; the app works with FacadeStory. Dates are epoch milliseconds.
 */
public class Story {
    String uuid;
    String title;
    int type;
    String byline;
    Long publishDate;
    Long updatedDate;
    String heroImagePrefix;
    String heroImageSuffix;
    String heroImageCaption;
    String richText;
    String path;
    String navigationPath;
    String siteUrl;
    List<String> tags;
    List<Media> media;

    /** A gallery entry: type "image", "rendition", "gif" or "video". */
    static class Media implements Serializable {
        String type;
        String url;
        String title;
        String imageId;
        String thumbnailUrl;
        String videoId;
    }
}
