/*
 * Reads subscription and paywall models from remote config by fixed keys. Each getter is a single
 * lookup with no caching or fallback logic here, so each call returns whatever the remote config
 * repository currently holds.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import net.telvanor.news.subscriptions.PaywallModel;
import net.telvanor.news.subscriptions.SubscriptionsModel;
import net.telvanor.news.subscriptions.SubscriptionsTags;

/**
 * Remote configuration repository for subscriptions model
 *
 * @property remoteConfigManager Remote configuration manager
 */
public final class SubscriptionsConfig {

    private final RemoteConfigRepository remoteConfigManager;

    public SubscriptionsConfig(RemoteConfigRepository remoteConfigManager) {

        Intrinsics.checkNotNullParameter(remoteConfigManager, "remoteConfigManager");

        this.remoteConfigManager = remoteConfigManager;
    }

    public final SubscriptionsTags getSubscriptionsTags() {
        return remoteConfigManager
                .get("subscriptions_mvp_tags", SubscriptionsTags.class);
    }

    public final SubscriptionsModel getSubscriptionsModel() {
        return remoteConfigManager
                .get("subscriptions_mvp_model", SubscriptionsModel.class);
    }

    public final PaywallModel getPaywallModel() {
        return remoteConfigManager
                .get("paywall_mvp_model", PaywallModel.class);
    }

    /**
     * Reads "paywall_model" rather than "paywall_mvp_model". This class does not choose between
     * the two paywall models, so callers must decide when to use this one.
     */
    public final PaywallModel getPaywallFallbackModel() {
        return remoteConfigManager
                .get("paywall_model", PaywallModel.class);
    }
}
