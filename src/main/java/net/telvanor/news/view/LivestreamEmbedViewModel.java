/*
 * Exposes a livestream embed's title and image, and builds the player model and analytics info
 * used to launch it; the status model is optional.
 */
package net.telvanor.news.view;

import com.zaltevio.android.video.VideoPlayerModel;

import net.telvanor.news.api.model.AnalyticsInfo;
import net.telvanor.news.api.model.LivestreamEmbedModel;
import net.telvanor.news.api.model.LivestreamEmbedStatusModel;

/**
 * A livestream embed of a story with the status text of the remote config.
 */
public class LivestreamEmbedViewModel {
    private final LivestreamEmbedModel model;
    private final LivestreamEmbedStatusModel statusModel;

    public LivestreamEmbedViewModel(LivestreamEmbedModel model, LivestreamEmbedStatusModel statusModel) {
        this.model = model;
        this.statusModel = statusModel;
    }

    public String getTitle() {
        return model.getTitle();
    }

    public String getImageUrl() {
        return model.getImageUrl();
    }

    // Null without a status model
    public String getStatusText() {
        return statusModel != null ? statusModel.getLiveText() : null;
    }

    public VideoPlayerModel getModel() {
        // Built fresh on each call from the video URL, the embed's ad unit and its title.
        return new VideoPlayerModel.Builder(model.getVideoUrl())
                .setAdUnit(model.getDfpAdUnit())
                .setTitle(model.getTitle())
                .build();
    }

    public AnalyticsInfo getAnalyticsInfo() {
        // The embed title fills two of the four fields.
        return new AnalyticsInfo("Livestream Pre-Roll", model.getTitle(), "Livestream", model.getTitle());
    }
}
