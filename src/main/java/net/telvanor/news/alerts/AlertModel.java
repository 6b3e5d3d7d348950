package net.telvanor.news.alerts;

/**
 * A station alert (breaking news, weather) shown in the strip on the main screen; url opens it.
 */
public class AlertModel {
    private String uuid;
    private String type;
    private String title;
    private String url;

    public String getUuid() {
        return uuid;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
