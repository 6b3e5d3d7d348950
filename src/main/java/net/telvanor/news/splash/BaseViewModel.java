package net.telvanor.news.splash;

/**
 * Base of the remote-config blocking models (deprecation, upgrade, paywall).
 */
public abstract class BaseViewModel implements BlockingModel {
}
