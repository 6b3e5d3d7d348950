/*
 * Wraps a Townhall embed together with its story's title, and builds an ad-free player model and
 * analytics info for it.
 */
package net.telvanor.news.view;

import com.zaltevio.android.video.VideoPlayerModel;

import net.telvanor.news.api.model.AnalyticsInfo;
import net.telvanor.news.api.model.TownhallEmbedModel;

/**
 * A Townhall (livestream) embed of a story; its title falls back to the story's.
 */
public class TownhallEmbedViewModel {
    private final TownhallEmbedModel model;
    private final String storyTitle;

    public TownhallEmbedViewModel(TownhallEmbedModel model, String storyTitle) {
        this.model = model;
        this.storyTitle = storyTitle;
    }

    public String getTitle() {
        // Only a null title falls back. An empty title is kept, so "" stays "" rather than
        // becoming the story title.
        return model.getTitle() != null ? model.getTitle() : storyTitle;
    }

    public VideoPlayerModel getModel() {
        return new VideoPlayerModel.Builder(model.getUrl())
                .setTitle(getTitle())
                .setAdsEnabled(false)
                .build();
    }

    public AnalyticsInfo getAnalyticsInfo(String property) {
        // Uses the story title even when the embed has its own.
        return new AnalyticsInfo("Livestream Pre-Roll", storyTitle, "Livestream Embed", property);
    }
}
