package net.telvanor.news.story;

/**
 * What blocks a premium story: a sign-in (AuthenticationModel) or a paywall (PaywallModel).
 */
public interface AccessModel {
}
