package net.telvanor.news.subscriptions;

/**
 * Remote config "subscriptions_mvp_model"; read by SubscriptionsConfig, no field is used yet.
 */
public class SubscriptionsModel {
}
