/*
 * Turns video player callbacks into analytics events, each with a fixed action name. Ad callbacks
 * log under the ad category and label, and content callbacks under the content ones. The four
 * strings are mutable and read at event time, so calling update when the next video starts
 * relabels all later events without a new listener.
 */
package app.property;

import android.content.Context;

import com.zaltevio.android.video.VideoStateListener;

import net.telvanor.news.NewsApplication;
import net.telvanor.news.api.model.AnalyticsInfo;

/**
 * Listens to a video player and reports its ad and content events to analytics, under the
 * categories and labels of the video being played.
 */
public class AdTracker implements VideoStateListener {

    private final Context context;
    private String adCategory;
    private String adLabel;
    private String contentCategory;
    private String contentLabel;

    public AdTracker(Context context, AnalyticsInfo info) {
        // Keeps the application context, so a long-lived tracker does not keep an activity alive.
        this.context = context.getApplicationContext();
        // info must not be null; its four values seed the fields just as a later update would.
        update(info.getAdCategory(), info.getAdLabel(), info.getContentCategory(), info.getContentLabel());
    }

    /**
     * Switches to the next video's categories and labels.
     */
    public void update(String adCategory, String adLabel, String contentCategory, String contentLabel) {
        this.adCategory = adCategory;
        this.adLabel = adLabel;
        this.contentCategory = contentCategory;
        this.contentLabel = contentLabel;
    }

    /**
     * Same effect as update; events fired afterwards use the new values.
     */
    public void updateInfo(String adCategory, String adLabel, String contentCategory, String contentLabel) {
        update(adCategory, adLabel, contentCategory, contentLabel);
    }

    private void trackAd(String action) {
        // The analytics instance is fetched from the application on every event rather than
        // stored.
        NewsApplication.getAnalytics(context).trackEvent(adCategory, action, adLabel);
    }

    private void trackContent(String action) {
        NewsApplication.getAnalytics(context).trackEvent(contentCategory, action, contentLabel);
    }

    @Override
    public void onAdStarted() {
        trackAd("Ad Start");
    }

    @Override
    public void onAdEnd() {
        trackAd("Ad Complete");
    }

    @Override
    public void onAdAbandon() {
        trackAd("Ad Abandon");
    }

    @Override
    public void onAdError(String adUnit, String errorMessage) {
        // Only the action is logged; the ad unit and error message are not passed on.
        trackAd("Ad Error");
    }

    @Override
    public void onContentStart() {
        trackContent("Play");
    }

    @Override
    public void onContentEnded() {
        trackContent("Complete");
    }

    @Override
    public void onContentAbandon() {
        trackContent("Abandon");
    }
}
