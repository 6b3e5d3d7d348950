package net.telvanor.news;

import android.app.Application;
import android.content.Context;

import app.viewmodel.ComponentInjector;
import logging.Logger;

/**
 * The application: creates the app's objects once and hands them to the screens that ask.
 */
public class NewsApplication extends Application implements ComponentInjector, Analytics {

    private static final String TAG = "NewsApplication";

    private String currentSection;

    public static NewsApplication from(Context context) {
        return (NewsApplication) context.getApplicationContext();
    }

    public static Analytics getTracker(Context context) {
        return from(context);
    }

    public static Analytics getAnalytics(Context context) {
        return from(context);
    }

    public static ComponentInjector getComponent(Context context) {
        return from(context);
    }

    public static ComponentInjector getInjector(Context context) {
        return from(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void inject(Object target) {
        throw new IllegalArgumentException("Nothing to inject into " + target);
    }

    public String getCurrentSection() {
        return currentSection;
    }

    public void setCurrentSection(String currentSection) {
        this.currentSection = currentSection;
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        Logger.info(TAG, "event: " + category + " / " + action + " / " + label + " in " + currentSection);
    }

    @Override
    public void trackEvent(String category, String action) {
        trackEvent(category, action, null);
    }

    @Override
    public void track(String category, String action, Object label) {
        trackEvent(category, action, String.valueOf(label));
    }

    public void trackAction(String category, String action) {
        trackEvent(category, action, null);
    }

    @Override
    public void trackScreen(String screenName) {
        Logger.info(TAG, "screen: " + screenName);
    }

    public void trackPageView(String pageName) {
        trackScreen(pageName);
    }
}
