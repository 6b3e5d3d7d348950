package net.telvanor.news.api.model;

/**
 * A tweet embedded in a story body.
 */
public class TwitterEmbedModel {
    private final String tweetId;

    public TwitterEmbedModel(String tweetId) {
        this.tweetId = tweetId;
    }

    public String getTweetId() {
        return tweetId;
    }
}
