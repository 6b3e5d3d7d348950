package net.telvanor.news.api.model;

/**
 * A push topic the app subscribed to for a flavor.
 */
public class PushTopic {
    private final String topic;
    private final String flavor;

    public PushTopic(String topic, String flavor) {
        this.topic = topic;
        this.flavor = flavor;
    }

    public String getTopic() {
        return topic;
    }

    public String getFlavor() {
        return flavor;
    }
}
