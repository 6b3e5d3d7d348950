package app.property;

import java.util.List;

import app.auth.SubscriptionsConfig;

import net.telvanor.news.subscriptions.SubscriptionsTags;

/**
 * Tells premium content by its tags: a story or teaser is premium when it carries one of the
 * subscription tags of the remote config, so reading it takes an entitlement.
 */
public class SearchComponent {

    private final SubscriptionsConfig subscriptionsConfig;

    public SearchComponent(SubscriptionsConfig subscriptionsConfig) {
        this.subscriptionsConfig = subscriptionsConfig;
    }

    public boolean isEntitled(List<String> tags) {
        SubscriptionsTags premium = subscriptionsConfig.getSubscriptionsTags();
        if (tags == null || premium == null || premium.getTags() == null) {
            return false;
        }
        for (String tag : tags) {
            if (premium.getTags().contains(tag)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPremiumTag(List<String> tags) {
        return isEntitled(tags);
    }

    public boolean matchesTags(List<String> tags) {
        return isEntitled(tags);
    }
}
