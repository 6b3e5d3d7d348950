package net.telvanor.news.api.model;

/**
 * What the video player reports to analytics for a clip: the ad's category and label, the
 * content's category and label.
 */
public class AnalyticsInfo extends ParcelableModel {
    public static final SerialCreator<AnalyticsInfo> CREATOR = new SerialCreator<>(AnalyticsInfo.class);

    private final String adCategory;
    private final String adLabel;
    private final String contentCategory;
    private final String contentLabel;

    public AnalyticsInfo(String adCategory, String adLabel, String contentCategory, String contentLabel) {
        this.adCategory = adCategory;
        this.adLabel = adLabel;
        this.contentCategory = contentCategory;
        this.contentLabel = contentLabel;
    }

    public String getAdCategory() {
        return adCategory;
    }

    public String getAdLabel() {
        return adLabel;
    }

    public String getContentCategory() {
        return contentCategory;
    }

    public String getContentLabel() {
        return contentLabel;
    }
}
