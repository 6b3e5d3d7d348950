package net.telvanor.news.api.model;

/**
 * The property's latest weathercast, from /weathervideo/{name}.
 */
public class VideoResponse {
    private Video video;

    public Video getVideo() {
        return video;
    }
}
