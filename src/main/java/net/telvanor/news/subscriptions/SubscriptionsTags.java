package net.telvanor.news.subscriptions;

import java.util.List;

/**
 * Remote config "subscriptions_mvp_tags": the story tags that mark premium content.
 */
public class SubscriptionsTags {
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
