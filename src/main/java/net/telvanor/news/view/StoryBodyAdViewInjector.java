/*
 * Each method writes one repository straight into a StoryBodyAdView field and overwrites any
 * earlier value; neither checks for null.
 */
package net.telvanor.news.view;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;

/**
 * Sets StoryBodyAdView's package-private fields from outside the package.
 */
public final class StoryBodyAdViewInjector {

    public static void injectPropertyRepository(StoryBodyAdView view, PropertyRepository propertyRepository) {
        view.propertyRepository = propertyRepository;
    }

    public static void injectRemoteConfigRepository(StoryBodyAdView view, RemoteConfigRepository remoteConfigRepository) {
        view.remoteConfigRepository = remoteConfigRepository;
    }
}
