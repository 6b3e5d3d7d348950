package net.telvanor.news.api.model;

import java.util.List;

/**
 * A story teaser as the teaser endpoints serve it; the app works with FacadeTeaser. Dates are
 * epoch milliseconds.
 */
public class Teaser {
    String storyUuid;
    String title;
    String url;
    int storyType;
    String imagePrefix;
    String imageSuffix;
    String heroImagePrefix;
    String heroImageSuffix;
    List<String> teaserStatus;
    List<String> tags;
    Long publishDate;
    Long updatedDate;
    boolean sponsored;
    String videoUrl;
    String videoThumbnailUrl;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
