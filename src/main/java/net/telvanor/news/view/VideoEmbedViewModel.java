/*
 * Passes a video embed's fields through unchanged, and builds a player model and analytics info
 * from them.
 */
package net.telvanor.news.view;

import com.zaltevio.android.video.VideoPlayerModel;

import net.telvanor.news.api.model.AnalyticsInfo;
import net.telvanor.news.api.model.VideoEmbedModel;

/**
 * A story-body video embed as VideoEmbedView shows it and the player plays it.
 */
public class VideoEmbedViewModel {
    private final VideoEmbedModel model;

    public VideoEmbedViewModel(VideoEmbedModel model) {
        this.model = model;
    }

    public String getThumbnailUrl() {
        return model.getThumbnailUrl();
    }

    public String getVideoUrl() {
        return model.getVideoUrl();
    }

    public String getTitle() {
        return model.getTitle();
    }

    public String getCaption() {
        return model.getCaption();
    }

    public VideoPlayerModel getModel() {
        // Builds a new model on each call, carrying the embed's ad unit, title and thumbnail.
        return new VideoPlayerModel.Builder(model.getVideoUrl())
                .setAdUnit(model.getDfpAdUnit())
                .setTitle(model.getTitle())
                .setThumbnailUrl(model.getThumbnailUrl())
                .build();
    }

    // The site the story belongs to labels the video
    public AnalyticsInfo getAnalyticsInfo(String property) {
        // Unlike the livestream embed, the category here is the on-demand pre-roll, and the
        // embed's own title is used.
        return new AnalyticsInfo("On Demand Pre-Roll", model.getTitle(), "Video Embed", property);
    }
}
