package net.telvanor.news.api.model;

/**
 * A YouTube video embedded in a story body.
 */
public class YouTubeEmbedModel {
    private final String videoId;

    public YouTubeEmbedModel(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
