package net.telvanor.news;

/**
 * Where the screens report what the reader does. No analytics service is served here: the
 * application writes each event to the log.
 */
public interface Analytics {

    void trackEvent(String category, String action, String label);

    void trackEvent(String category, String action);

    void trackScreen(String screenName);

    void track(String category, String action, Object label);
}
