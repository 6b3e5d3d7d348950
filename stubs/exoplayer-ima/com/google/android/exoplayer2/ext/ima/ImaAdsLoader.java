// Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer:extension-ima), not served
// here. It plays no ads: every ad request ends in "no ad", and the content plays on its own.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {

    private final com.google.ads.interactivemedia.v3.api.AdsLoader adsLoader = new NoAdsLoader();

    /**
     * The context and ad tag are ignored, whereas ExoPlayer's loader requests ads from this tag.
     */
    public ImaAdsLoader(Context context, Uri adTagUri) {
    }

    /** No ad ever plays, so the callback is never called. */
    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
    }

    public com.google.ads.interactivemedia.v3.api.AdsLoader getAdsLoader() {
        return adsLoader;
    }

    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        // ExoPlayer's loader asks IMA for ads here; this one at once reports a load error for all
        // ads, then a playback state with no ad groups, so the media source goes straight to
        // content.
        eventListener.onAdLoadError(
                AdsMediaSource.AdLoadException.createForAllAds(new IOException("no ad")), adTagDataSpec);
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }

    /** The IMA loader of an ad server that never answers with an ad: it loads no ads manager. */
    private static final class NoAdsLoader implements com.google.ads.interactivemedia.v3.api.AdsLoader {
        @Override
        public void contentComplete() {
        }

        @Override
        public ImaSdkSettings getSettings() {
            // This gives null, while the IMA SDK's loader returns its settings object.
            return null;
        }

        @Override
        public void requestAds(AdsRequest request) {
        }

        @Override
        public String requestStream(StreamRequest request) {
            return null;
        }

        @Override
        public void addAdsLoadedListener(AdsLoadedListener listener) {
        }

        @Override
        public void removeAdsLoadedListener(AdsLoadedListener listener) {
        }

        @Override
        public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        }

        @Override
        public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        }

        @Override
        public void release() {
        }
    }
}
