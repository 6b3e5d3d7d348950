package net.telvanor.news.api.model;

/**
 * Remote-config texts of a livestream embed, live and off the air.
 */
public class LivestreamEmbedStatusModel {
    private String liveText;
    private String offlineText;

    public String getLiveText() {
        return liveText;
    }

    public String getOfflineText() {
        return offlineText;
    }
}
