/*
 * Adds a feed id to the URL kept by CodeEmbedModel. Its own CREATOR lets a parcelled object come
 * back as this subclass, with the feed id intact.
 */
package net.telvanor.news.api.model;

/**
 * A Chime-In feed embedded in a story body.
 */
public class ChimeInEmbedModel extends CodeEmbedModel {
    public static final SerialCreator<ChimeInEmbedModel> CREATOR = new SerialCreator<>(ChimeInEmbedModel.class);

    private final String feedUuid;

    public ChimeInEmbedModel(String feedUuid, String url) {
        super(url);
        this.feedUuid = feedUuid;
    }

    public String getFeedUuid() {
        return feedUuid;
    }
}
