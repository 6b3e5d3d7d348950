/*
 * Drives one ExoPlayer instance together with IMA ads and an overlay view placed in the
 * PlayerView's overlay frame. setUpPlayer creates the player once, and selectMediaSource picks an
 * HLS or progressive content source, or an empty one for ad-only models; when the model has an ad
 * tag URL, it wraps that source in an AdsMediaSource that uses this class as its factory. Player
 * events, IMA ad callbacks and overlay clicks all come back into this class. They update the ad
 * and content states held by stateTracker, which notifies listeners, and they add or remove the
 * overlay view. The model, player and overlayFrame are shared by every path: initialize or reset
 * must run before the callbacks, and release nulls the player.
 */
package com.zaltevio.android.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.zaltevio.android.video.view.VideoPlayerOverlayView;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class VideoPlayerController implements AdsLoader.AdsLoadedListener,
        VideoAdPlayer.VideoAdPlayerCallback,
        Player.EventListener,
        MediaSourceFactory,
        VideoPlayerOverlayView.StateChangedListener {


    /*
     * Declarations
     */

    public static final String TAG = VideoPlayerController.class.getSimpleName();

    /*
     * Private Vars
     */
    private List<VideoStateListener> overlayListeners = new ArrayList<>();
    /**
     * Created once in setUpPlayer and nulled by release. play, pause and the toggles check it for
     * null, while the overlay and player callbacks assume it is set.
     */
    private SimpleExoPlayer player;
    /**
     * Only the Context constructor sets this. The no-arg constructor leaves it and
     * dataSourceFactory null, so setup and captions need the Context form.
     */
    private VideoTrackSelector trackSelector;
    private final DataSource.Factory dataSourceFactory;
    /**
     * Index of the text renderer, found in onTracksChanged. It starts at 0, and setCaptionsEnabled
     * checks that renderer's type before using it.
     */
    private int rendererIndex;
    private VideoPlayerOverlayView overlayView;
    private VideoPlayerModel model;
    /**
     * Keeps separate ad and content states and passes their changes to the VideoStateListeners
     * registered through addOverlayListener.
     */
    private VideoPlaybackState stateTracker;
    /**
     * Created the first time a model with an ad tag URL is prepared, then reused. reset releases
     * it and nulls it, so the next model's ad tag builds a new loader.
     */
    private ImaAdsLoader adsLoader;
    /**
     * Overlay view is added here to show and removed to hide. showOverlayIfNeeded treats any child
     * in this frame as an overlay already present.
     */
    private FrameLayout overlayFrame;

    /*
     * VideoPlayerController Constructors
     */
    public VideoPlayerController() {
        // Only stateTracker is ready after this constructor.
        dataSourceFactory = null;
        stateTracker = new VideoPlaybackState(VideoPlaybackState.VIDEO_STATE_NONE, VideoPlaybackState.VIDEO_STATE_NONE);
    }

    VideoPlayerController(Context context) {
        // Content requests carry a user agent built from VideoUtil through ExoPlayer's
        // Util.getUserAgent.
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context,
                VideoUtil.getUserAgent(context)));

        stateTracker = new VideoPlaybackState(VideoPlaybackState.VIDEO_STATE_NONE, VideoPlaybackState.VIDEO_STATE_NONE);

        // Initialize Track Selector
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new VideoTrackSelector(adaptiveTrackSelectionFactory);
    }

    /*
     * VideoPlayerController Initialize Method
     */
    void initialize(Context context, PlayerView view, VideoPlayerOverlayView overlayView,
                    VideoPlayerModel model) {
        // First-time setup passes resetPlayer as false, so the source is prepared only where the
        // player is created.
        setUpPlayer(context, view, overlayView, model, false);
    }

    private void setUpPlayer(Context context, PlayerView view, VideoPlayerOverlayView overlayView,
                             VideoPlayerModel model, boolean resetPlayer) {
        Logger.verbose(TAG, String.format("Player initialized with content url: %s", model.getContentUrl()));
        // Initialize Model
        this.model = model;
        stateTracker.setModel(model);
        // Now Add Overlay View & Listen for Events
        this.overlayView = overlayView;
        // Overlay clicks route back into onPlayNextVideoClicked, onReadyForNextVideo and
        // onErrorRetryClicked.
        this.overlayView.addStateChangedListener(this);

        // Captured before any showOverlay call below; showOverlay and hideOverlay return early
        // while this is null.
        overlayFrame = view.getOverlayFrameLayout();

        // Set Hide & Show Options on the Controller
        view.setControllerHideDuringAds(this.model.isControllerHideDuringAds());
        view.setControllerHideOnTouch(this.model.isControllerHideOnTouch());
        // Without a model timeout, the PlayerView keeps its own default.
        if (this.model.hasControllerShowTimeout()) {
            view.setControllerShowTimeoutMs(this.model.getControllerShowTimeoutMs());
        }

        // Create player if needed
        if (player == null) {
            // A video player needs to now be created
            player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
            // Pass the player instance to the view to display the video
            view.setPlayer(player);
            // EventLogger is given the selector so its log output can include track details.
            player.addAnalyticsListener(new EventLogger(trackSelector));
            player.addListener(this);
            // Set playback position from the model
            player.seekTo(this.model.getPlaybackPosition());
            // Prepare the player with the video
            player.prepare(selectMediaSource(this.model, context, view));
        }

        // Reset the player by re-preparing it with the video
        if (resetPlayer) {
            // Reset path: the frame is emptied so the overlay logic starts fresh, then the new
            // model's source is prepared on the existing player.
            view.getOverlayFrameLayout().removeAllViews();
            player.prepare(selectMediaSource(this.model, context, view));
        }

        // Keep track of whether the media item should be automatically continued playing
        boolean autoPlay = false;
        // A position above zero means playback is resuming. The playWhenReady saved by
        // pausePlayback is restored, and no start overlay is shown.
        if (player.getCurrentPosition() > 0) {
            // Playback already has a position, so restore whether it should autoplay
            autoPlay = model.getPlayWhenReady();
        } else {
            // At position 0 the overlay type comes from two flags: autoplay with next video gives
            // 3, autoplay alone gives 1 and is the only branch that starts playing, next video
            // alone gives 4, and neither gives 0.
            if (model.isAutoPlay()) {
                if (model.isNextVideo()) {
                    showOverlay(3, true);
                } else {
                    showOverlay(1, true);
                    autoPlay = true;
                }
            } else {
                if (model.isNextVideo()) {
                    showOverlay(4, true);
                } else {
                    showOverlay(0, true);
                }
            }
        }

        // Playback starts here only if a branch above set autoPlay.
        player.setPlayWhenReady(autoPlay);

        // Apply the model's mute setting
        if (this.model.isMuted()) {
            // toggleMute later tests this volume of 0 to decide the current mute state.
            player.setVolume(0);
        } else {
            player.setVolume(1);
        }

    }

    boolean toggleCaptions() {
        // Returns the resulting captions state. When no text renderer or tracks are available it
        // returns false, and the model keeps its old value.
        return setCaptionsEnabled(!model.isCaptionsEnabled());
    }

    private boolean setCaptionsEnabled(boolean enabled) {
        // Null until the player has mapped tracks for a source.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return false;
        }
        // rendererIndex points at a text renderer only once onTracksChanged has found one. Any
        // other renderer type makes this call do nothing.
        if (mappedTrackInfo.getRendererType(rendererIndex) != C.TRACK_TYPE_TEXT) {
            return false;
        }
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        if (trackGroups.length == 0) {
            return false;
        }
        DefaultTrackSelector.SelectionOverride override = null;
        if (enabled) {
            // Selects track 0 of group 0 of the text renderer, the first caption track.
            override = new DefaultTrackSelector.SelectionOverride(0, 0);
            model.setCaptionsEnabled(true);
        } else {
            model.setCaptionsEnabled(false);
        }
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        // While captions are off, the text renderer is disabled entirely, so no text track is
        // selected.
        builder.setRendererDisabled(rendererIndex, !model.isCaptionsEnabled());
        if (override != null) {
            builder.setSelectionOverride(rendererIndex, trackGroups, override);
        } else {
            builder.clearSelectionOverrides(rendererIndex);
        }
        // Setting new parameters makes the selector run track selection again with the override or
        // the cleared override.
        trackSelector.setParameters(builder);
        return model.isCaptionsEnabled();
    }

    boolean toggleMute() {
        if (player == null) {
            return false;
        }
        // The player's volume, not the model, decides the direction. At 0 it unmutes and returns
        // false; otherwise it mutes and returns true, so the result is the new muted state.
        if (player.getVolume() == 0) {
            player.setVolume(1);
            model.setMuted(false);
            return false;
        } else {
            player.setVolume(0);
            model.setMuted(true);
            return true;
        }
    }

    /**
     * Returns a {@link MediaSource} for the given Video Player Model and Context
     *
     * @param model   Video Player Model, optionally with an AdTagUrl
     * @param context Valid Android Context
     * @param view    Video Player View
     * @return the content MediaSource, wrapped in an AdsMediaSource when the model has an AdTagUrl
     */
    MediaSource selectMediaSource(VideoPlayerModel model, Context context, PlayerView view) {

        MediaSource source;
        // Ad-only models play an EmptyMediaSource as content, so only the ads show.
        if (model.isAdOnly()) {
            source = new EmptyMediaSource();
        } else {
            // buildMediaSource throws IllegalStateException for a URL whose type is neither HLS
            // nor progressive.
            source = buildMediaSource(Uri.parse(model.getContentUrl()));
        }

        if (!TextUtils.isEmpty(model.getAdTagUrl())) {
            Logger.verbose(TAG, "AdTagUrl: " + model.getAdTagUrl());

            // Registering both callbacks lets ad playback and ads-manager loading drive the ad
            // state.
            if (adsLoader == null) {
                adsLoader = new ImaAdsLoader(context, Uri.parse(model.getAdTagUrl()));
                adsLoader.addCallback(this);
                adsLoader.getAdsLoader().addAdsLoadedListener(this);
            }

            // This controller serves as the MediaSourceFactory for ad media, so ads also go
            // through buildMediaSource. The ad UI is placed in the same overlay frame as the
            // overlay view.
            return new AdsMediaSource(source, new DataSpec(Uri.parse(model.getAdTagUrl())), model.getAdTagUrl(), this, adsLoader, view::getOverlayFrameLayout);
        }
        Logger.verbose(TAG, "Video has no adTagUrl");

        return source;

    }

    void reset(Context context, PlayerView view, VideoPlayerOverlayView overlayView,
               VideoPlayerModel model) {
        // Clears the tracker, the selector and the ad loader, detaches from the previous overlay
        // view, then sets up again with resetPlayer true so the existing player is prepared with
        // the new model's source.
        stateTracker.reset();
        trackSelector.reset();
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
        }
        if (this.overlayView != null) {
            this.overlayView.removeStateChangedListener(this);
        }
        setUpPlayer(context, view, overlayView, model, true);
    }

    void pausePlayback() {
        if (player != null) {
            // Position and intended play state go into the model. setUpPlayer reads them back: a
            // position above zero restores this playWhenReady.
            model.setPlaybackPosition(player.getCurrentPosition());
            model.setPlayWhenReady(player.getPlayWhenReady());
            player.setPlayWhenReady(false);
        }
        if (overlayView != null) {
            overlayView.cancelCountdown();
        }
    }

    private void resetState() {
        stateTracker.clearListeners();
        overlayListeners.clear();
    }

    void release() {
        // The final ABANDONED state is sent before resetState clears the listeners, so they still
        // receive it. Nulling the player afterward makes later play, pause and toggle calls no-ops.
        stateTracker.changeAdState(VideoPlaybackState.VIDEO_STATE_ABANDONED);
        stateTracker.changeContentState(VideoPlaybackState.VIDEO_STATE_ABANDONED);
        if (player != null) {
            player.release();
            player = null;
        }
        if (adsLoader != null) {
            adsLoader.release();
        }
        if (overlayView != null) {
            overlayView.removeStateChangedListener(this);
        }
        resetState();
    }

    void togglePlayback() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    void stopPlayback() {
        if (player != null) {
            // release nulls the player, so calling stopPlayback a second time does nothing.
            player.stop();
            release();
        }
    }

    /*
     * VideoPlayerController Getter Methods
     */
    VideoPlayerModel getModel() {
        return model;
    }

    /*
     * Private Class Methods
     */

    private MediaSource buildMediaSource(Uri uri) {
        // Util.inferContentType looks at the URI path. For example, a path ending in .m3u8 gives
        // TYPE_HLS, one without a recognized streaming extension gives TYPE_OTHER and plays
        // progressively, and DASH or SmoothStreaming paths reach the throwing default.
        @C.ContentType int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /*
     * VideoPlayerController Listener Methods
     */

    void addOverlayListener(VideoStateListener listener) {
        // Null listeners are ignored. Each listener goes into both lists: overlayListeners gets
        // overlay and caption events from this class, and the tracker gets the state changes.
        if (listener != null) {
            overlayListeners.add(listener);
            stateTracker.addListener(listener);
        }
    }

    void removeOverlayListener(VideoStateListener listener) {
        overlayListeners.remove(listener);
        stateTracker.removeListener(listener);
    }

    /*
     * VideoPlayerOverlayView.StateChangedListener Implementation
     */
    @Override
    public void onPlayNextVideoClicked() {
        Logger.debug(TAG, "Overlay View On Play Next Video Clicked");
        // Playback starts and the overlay is removed. Because hideOverlay has just emptied the
        // frame, showOverlayIfNeeded can put the type 2 overlay back while content is still
        // loading.
        player.setPlayWhenReady(true);
        hideOverlay();
        // After hiding, the overlay is shown again only if content is still LOADING, the state set
        // while buffering or loading.
        if (stateTracker.getContentState() == VideoPlaybackState.VIDEO_STATE_LOADING) {
            showOverlayIfNeeded();
        }
    }

    @Override
    public void onReadyForNextVideo() {
        Logger.debug(TAG, "Overlay View On Ready For Next Video");
        player.setPlayWhenReady(true);
        hideOverlay();
        if (stateTracker.getContentState() == VideoPlaybackState.VIDEO_STATE_LOADING) {
            showOverlayIfNeeded();
        }
    }

    @Override
    public void onErrorRetryClicked() {
        Logger.debug(TAG, "Overlay View On Error Retry Clicked");
        // retry prepares the player again after an error. With the frame just emptied, overlay
        // type 2 shows at once unless an ad is playing.
        player.retry();
        hideOverlay();
        showOverlayIfNeeded();
    }
    /*
     * End Overlay View Listener Implementation
     */

    /*
     * ExoPlayer EventListener Implementation
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Logger.verbose(TAG, "onTimelineChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Logger.verbose(TAG, "onTracksChanged");
        // When the player reports no track groups, every renderer is skipped and hasCaptions stays
        // false. Otherwise the last text renderer in renderer order sets rendererIndex.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        boolean hasCaptions = false;
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (trackGroups.length == 0) {
                continue;
            }
            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                rendererIndex = i;
                hasCaptions = !mappedTrackInfo.getTrackGroups(rendererIndex).isEmpty();
            }
        }

        // Notify the state listeners
        for (VideoStateListener listener : overlayListeners) {
            // Forced captions hide the captions button, but captions are still turned on below.
            if (model.isCaptionsForced()) {
                listener.onShowCaptionsButton(false);
            } else {
                listener.onShowCaptionsButton(hasCaptions);
            }
        }
        if (hasCaptions) {
            boolean captionsEnabled;
            if (model.isCaptionsForced()) {
                // Forced captions are switched on whatever the model last held. Otherwise the
                // model's stored choice is applied again to the new tracks.
                captionsEnabled = setCaptionsEnabled(true);
            } else {
                captionsEnabled = setCaptionsEnabled(model.isCaptionsEnabled());
            }
            // Notify the state listeners
            for (VideoStateListener listener : overlayListeners) {
                // captionsEnabled is false whenever setCaptionsEnabled could not apply the change.
                listener.onCaptionDisplayIfAvailable(captionsEnabled);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.verbose(TAG, "onLoadingChanged: " + isLoading);
        // Loading while already READY leaves the state alone, so buffering ahead during playback
        // does not bring up the loading overlay.
        if (isLoading && player.getPlaybackState() != Player.STATE_READY) {
            stateTracker.changeContentState(VideoPlaybackState.VIDEO_STATE_LOADING);
            showOverlayIfNeeded();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.verbose(TAG, String.format(Locale.US, "playWhenReady: %b, playbackState: %d", playWhenReady, playbackState));
        // Check if an ad is playing if so don't do anything
        if (player.isPlayingAd()) {
            return;
        }
        // READY with playWhenReady hides the overlay and marks PLAYING; READY without it marks
        // PAUSED; BUFFERING marks LOADING and may show type 2; ENDED marks ENDED; IDLE changes
        // nothing.
        if (playbackState == Player.STATE_READY) {
            if (playWhenReady) {
                hideOverlay();
                stateTracker.changeContentState(VideoPlaybackState.VIDEO_STATE_PLAYING);
            } else {
                stateTracker.changeContentState(VideoPlaybackState.VIDEO_STATE_PAUSED);
            }
        } else if (playbackState == Player.STATE_BUFFERING) {
            stateTracker.changeContentState(VideoPlaybackState.VIDEO_STATE_LOADING);
            showOverlayIfNeeded();
        } else if (playbackState == Player.STATE_ENDED) {
            stateTracker.changeContentState(VideoPlaybackState.VIDEO_STATE_ENDED);
        }
    }

    /**
     * Shows type 2 only when no ad is playing and the frame is empty, so an overlay already
     * showing is never replaced here.
     */
    private void showOverlayIfNeeded() {
        if (!player.isPlayingAd() && overlayFrame.getChildCount() == 0) {
            showOverlay(2);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger.error(TAG, "Player Error: " + error.getMessage(), error);
        // The error goes to the ad state or the content state, depending on what was playing.
        // Overlay type 7 then replaces whatever overlay is showing, because showOverlay does not
        // check the frame's children.
        model.setErrorMessage(error.getMessage());
        if (player.isPlayingAd()) {
            stateTracker.changeAdState(VideoPlaybackState.VIDEO_STATE_ERROR);
        } else {
            stateTracker.changeContentState(VideoPlaybackState.VIDEO_STATE_ERROR);
        }
        showOverlay(7);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Logger.verbose(TAG, "onPositionDiscontinuity: " + reason);
    }

    /*
     * ExoPlayer AdsMediaSource MediaSourceFactory Implementation
     */
    @Override
    public MediaSource createMediaSource(Uri uri) {
        // Ad media URIs are built the same way as content, so ad media is limited to HLS and
        // progressive.
        return buildMediaSource(uri);
    }

    @Override
    public int[] getSupportedTypes() {
        // Matches the two types that buildMediaSource accepts.
        return new int[]{C.TYPE_HLS, C.TYPE_OTHER};
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        // Uses only the item's URI; other MediaItem properties are not passed on.
        return buildMediaSource(mediaItem.playbackProperties.uri);
    }

    // Ads media needs no DRM and keeps the default error handling.
    @Override
    public MediaSourceFactory setDrmSessionManagerProvider(com.google.android.exoplayer2.drm.DrmSessionManagerProvider provider) {
        return this;
    }

    @Override
    public MediaSourceFactory setDrmSessionManager(com.google.android.exoplayer2.drm.DrmSessionManager drmSessionManager) {
        return this;
    }

    @Override
    public MediaSourceFactory setDrmHttpDataSourceFactory(com.google.android.exoplayer2.upstream.HttpDataSource.Factory factory) {
        return this;
    }

    @Override
    public MediaSourceFactory setDrmUserAgent(String userAgent) {
        return this;
    }

    @Override
    public MediaSourceFactory setLoadErrorHandlingPolicy(com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy policy) {
        return this;
    }

    /*
     * End ExoPlayer AdsMediaSource MediaSourceFactory Implementation
     */

    /*
     * ExoPlayer VideoAdPlayerCallback Implementation
     */

    @Override
    public void onPlay(AdMediaInfo adMediaInfo) {
        // The overlay is hidden for an ad only when content is meant to play or the model is
        // ad-only. Otherwise the start overlay stays over the ad.
        stateTracker.changeAdState(VideoPlaybackState.VIDEO_STATE_PLAYING);
        if (player.getPlayWhenReady() || model.isAdOnly()) {
            hideOverlay();
        }
    }

    @Override
    public void onPause(AdMediaInfo adMediaInfo) {
        stateTracker.changeAdState(VideoPlaybackState.VIDEO_STATE_PAUSED);
    }

    @Override
    public void onLoaded(AdMediaInfo adMediaInfo) {
        stateTracker.changeAdState(VideoPlaybackState.VIDEO_STATE_LOADING);
    }

    @Override
    public void onResume(AdMediaInfo adMediaInfo) {
        stateTracker.changeAdState(VideoPlaybackState.VIDEO_STATE_PLAYING);
    }

    @Override
    public void onEnded(AdMediaInfo adMediaInfo) {
        // When content is already READY, its state is set here, since onPlayerStateChanged ignored
        // events while the ad played.
        stateTracker.changeAdState(VideoPlaybackState.VIDEO_STATE_ENDED);
        if (player.getPlaybackState() == Player.STATE_READY) {
            if (player.getPlayWhenReady()) {
                stateTracker.changeContentState(VideoPlaybackState.VIDEO_STATE_PLAYING);
            } else {
                stateTracker.changeContentState(VideoPlaybackState.VIDEO_STATE_PAUSED);
            }
        }
    }

    @Override
    public void onError(AdMediaInfo adMediaInfo) {
        stateTracker.changeAdState(VideoPlaybackState.VIDEO_STATE_ERROR);
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        // Marks the ad state LOADING once the ads manager arrives, as onLoaded does for a single
        // ad.
        stateTracker.changeAdState(VideoPlaybackState.VIDEO_STATE_LOADING);
    }

    @Override
    public void onVolumeChanged(AdMediaInfo adMediaInfo, int percentage) {
    }

    @Override
    public void onAdProgress(AdMediaInfo adMediaInfo, VideoProgressUpdate videoProgressUpdate) {
    }

    @Override
    public void onBuffering(AdMediaInfo adMediaInfo) {
    }

    @Override
    public void onContentComplete() {
    }

    /*
     * End ExoPlayer VideoAdPlayerCallback Implementation
     */

    private void showOverlay(int type) {
        // Without initial resources the view keeps the title and image it already has, and only
        // its type changes.
        showOverlay(type, false);
    }

    /**
     * With useInitialResources plus a title and image, the content is set. Otherwise only the type
     * changes and the previous content stays. The view is removed from the frame first so it is
     * detached before being added again, since addView throws for a view that already has a parent.
     */
    private void showOverlay(int type, boolean useInitialResources) {
        if (overlayFrame == null) {
            Logger.debug(TAG, "Attempted to Show Overlay View but the Overlay Frame is NULL");
            return;
        }
        // Check if resources should be updated
        if (useInitialResources &&
                !TextUtils.isEmpty(model.getTitle()) &&
                !TextUtils.isEmpty(model.getImageUrl())) {
            overlayView.setTypeAndContent(type, model.getImageUrl(), model.getTitle());
        } else {
            overlayView.changeType(type);
        }
        overlayFrame.removeView(overlayView);
        overlayFrame.addView(overlayView);
        // Call the listeners
        if (overlayListeners != null) {
            for (VideoStateListener listener : overlayListeners) {
                listener.onVideoOverlayShown();
            }
        }
    }

    private void hideOverlay() {
        //In order to hide the overlay we remove the overlay view from the overlay frame
        if (overlayFrame == null) {
            Logger.debug(TAG, "Attempted to hide Overlay View but the Overlay Frame is NULL");
            return;
        }

        // ViewGroup.removeView ignores a view that is not in the frame, but listeners still get
        // onVideoOverlayHidden on every call.
        overlayFrame.removeView(overlayView);
        // Call the listeners
        if (overlayListeners != null) {
            for (VideoStateListener listener : overlayListeners) {
                listener.onVideoOverlayHidden();
            }
        }
    }

}
