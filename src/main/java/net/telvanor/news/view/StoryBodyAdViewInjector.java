package net.telvanor.news.view;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;

/**
 * Sets StoryBodyAdView's package-private fields from outside the package.
 */
public final class StoryBodyAdViewInjector {

    public static void injectRichBodyStream(StoryBodyAdView view, PropertyRepository richBodyStream) {
        view.richBodyStream = richBodyStream;
    }

    public static void injectLocalStore(StoryBodyAdView view, RemoteConfigRepository localStore) {
        view.localStore = localStore;
    }
}
