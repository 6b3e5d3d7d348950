package net.telvanor.news.api.model;

/**
 * An {@code <sd-embed>} paragraph of a story body: its type ("video", "code", "image",
 * "livestream", "facebook", "twitter", "youtube") and its data.
 */
public class StoryEmbedModel {
    private final String type;
    private final String data;

    public StoryEmbedModel(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
