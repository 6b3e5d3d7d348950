package net.telvanor.news.api.model;

/**
 * A third-party code embed of a story body (Chime-In, Townhall) and the URL it points at.
 */
public class CodeEmbedModel extends ParcelableModel {
    public static final SerialCreator<CodeEmbedModel> CREATOR = new SerialCreator<>(CodeEmbedModel.class);

    private final String url;

    public CodeEmbedModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
