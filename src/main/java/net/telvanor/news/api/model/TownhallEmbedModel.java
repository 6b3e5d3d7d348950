package net.telvanor.news.api.model;

/**
 * A Townhall video embedded in a story body; the player gets it as its model.
 */
public class TownhallEmbedModel extends CodeEmbedModel {
    public static final SerialCreator<TownhallEmbedModel> CREATOR = new SerialCreator<>(TownhallEmbedModel.class);

    private final String title;

    public TownhallEmbedModel(String url, String title) {
        super(url);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
