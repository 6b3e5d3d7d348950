/*
 * Mutable holder of a received push's title, body, numeric type and URL. The setters may be called
 * in any order, and no field is required.
 */
package net.telvanor.news.notification;

/**
 * A received push: its texts, type and the link it opens.
 */
public class PushMessage {
    private String title;
    private String body;
    /**
     * Reads 0 until setType is called; 0 is also the type NotificationBroadcastReceiver reports
     * when an intent carries none.
     */
    private int type;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
