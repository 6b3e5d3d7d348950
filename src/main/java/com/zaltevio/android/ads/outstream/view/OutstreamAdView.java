/*
 * Hosts a video player fragment inside a frame that starts hidden and animates open once the ad
 * has started and the frame scrolls into view. Attaching builds the player fragment, or reuses one
 * found by tag, and hooks its ad callbacks: ad start marks the video ready, and ad end or error
 * collapses the frame. A scroll listener, added on attach and removed on detach, checks whether
 * the view's centre is on screen and plays or pauses the player on each change. Expand and
 * collapse share the isAnimating and pauseOnAdStart flags with the callbacks and report every
 * animation frame to the state listener.
 */
package com.zaltevio.android.ads.outstream.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaltevio.android.video.VideoPlayerFragment;
import com.zaltevio.android.video.VideoPlayerModel;
import com.zaltevio.android.video.VideoStateListener;

import ads.R;
import logging.Logger;

/**
 * Wrapper view used for outstream ads. Handles animation and displaying video player.
 *
 */
public class OutstreamAdView extends FrameLayout {

    /**
     * The tag is the class's simple name, so every instance of this view in one activity looks up
     * the same player fragment.
     */
    private final String TAG = OutstreamAdView.class.getSimpleName();
    /**
     * Holds the last visibility result, so play and pause fire only when the view crosses into or
     * out of view, not on every scroll event.
     */
    private boolean isVisibleOnScreen = false;
    /**
     * True while an expand or collapse animation runs; close clicks are ignored meanwhile.
     */
    private boolean isAnimating = false;
    private boolean videoReady = false;
    /**
     * Cleared after the first automatic expansion, so scrolling expands the view at most once per
     * instance.
     */
    private boolean autoExpandPending = true;
    /**
     * True while collapsed, so an ad that starts before expansion is held paused; expand clears it
     * and collapse sets it again.
     */
    private boolean pauseOnAdStart = true;
    /**
     * Read only when the player fragment is first built in onAttachedToWindow, so it must be set
     * before attach to reach a new player.
     */
    private String adTagUrl;
    public OutstreamStateListener listener;
    /**
     * Kept in a field so the same instance can be removed in onDetachedFromWindow.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::checkVisibility;

    public OutstreamAdView(Context context) {
        this(context, null);
    }

    public OutstreamAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutstreamAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_outstream_ad, this);
        // Starts hidden; only expand makes it visible.
        setVisibility(GONE);
    }

    private VideoPlayerFragment getVideoPlayerFragment() {
        final FragmentManager fragmentManager = getFragmentManagerFromContext();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment instanceof VideoPlayerFragment) {
                return (VideoPlayerFragment) fragment;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findViewById(R.id.close_button).setOnClickListener(this::onCloseClicked);

        final FragmentManager fragmentManager = getFragmentManagerFromContext();
        if (fragmentManager != null) {
            VideoPlayerFragment videoPlayerFragment = getVideoPlayerFragment();
            // A fragment already registered under the tag is reused; only when none exists is a
            // new one built and placed into the video frame.
            if (videoPlayerFragment == null) {
                VideoPlayerModel videoPlayerModel = new VideoPlayerModel.Builder("FAKE_URL")
                        .adTagUrl(adTagUrl)
                        .outstream(true)
                        .showControls(false)
                        .showTitle(false)
                        .fullscreenEnabled(false)
                        .backgroundColor(R.color.color_transparent)
                        .startPosition(0)
                        .loop(false)
                        .showCaptions(false)
                        .muted(true)
                        .autoPlay(true)
                        .build();

                videoPlayerFragment = VideoPlayerFragment.newInstance(videoPlayerModel, null);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.outstream_video_frame, videoPlayerFragment, TAG);
                transaction.commit();
            }

            // The listener is set on every attach, whether the fragment is new or reused, so its
            // callbacks always reach this view instance.
            videoPlayerFragment.setVideoStateListener(new VideoStateListener() {
                @Override
                public void onAdStarted() {
                    VideoPlayerFragment player = getVideoPlayerFragment();
                    // Before the first expansion the ad is paused here; checkVisibility plays it
                    // when the view enters the screen.
                    if (player != null && pauseOnAdStart) {
                        player.pause();
                    }
                    videoReady = true;
                }

                @Override
                public void onAdError(String adUnit, String errorMessage) {
                    Logger.error(VideoStateListener.TAG, errorMessage);
                    VideoPlayerFragment player = getVideoPlayerFragment();
                    // onClose is called on the state listener here, so setOutstreamStateListener
                    // must run before any ad error.
                    if (player != null) {
                        listener.onClose();
                        player.pause();
                        collapse();
                    }
                }

                @Override
                public void onAdEnd() {
                    VideoPlayerFragment player = getVideoPlayerFragment();
                    if (player != null) {
                        player.pause();
                        collapse();
                    }
                }
            });
        }

        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }



    private void onCloseClicked(View v) {
        if (!isAnimating) {
            collapse();

            VideoPlayerFragment videoPlayerFragment = getVideoPlayerFragment();

            if (videoPlayerFragment != null) {
                videoPlayerFragment.release();
            }
        }
    }

    /**
     * The view counts as on screen when its centre point lies strictly inside the display.
     * Example: display 1080 px wide, view 1000 px wide at x = -600, centre -600 + 500 = -100,
     * which is not > 0, so it is off screen although 400 px show.
     */
    private void checkVisibility() {
        final int[] position = new int[2];
        this.getLocationOnScreen(position);

        // The context is cast to Activity to read display metrics, so this view needs an Activity
        // context.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        final int viewHalfHeight = getHeight() / 2;
        final int viewHalfWidth = getWidth() / 2;

        boolean isXVisible = position[0] + viewHalfWidth < displayMetrics.widthPixels && position[0] + viewHalfWidth > 0;
        boolean isYVisible = position[1] + viewHalfHeight < displayMetrics.heightPixels && position[1] + viewHalfHeight > 0;

        if (isXVisible && isYVisible) {
            // Only the move into view acts, so if videoReady turns true while the view is already
            // on screen, expansion waits until the view leaves and comes back.
            if (!isVisibleOnScreen) {
                isVisibleOnScreen = true;
                if (videoReady && autoExpandPending) {
                    expand();
                    autoExpandPending = false;
                }
                VideoPlayerFragment videoPlayerFragment = getVideoPlayerFragment();
                if (videoPlayerFragment != null) {
                    videoPlayerFragment.play();
                }
            }
        } else {
            if (isVisibleOnScreen) {
                isVisibleOnScreen = false;
                VideoPlayerFragment videoPlayerFragment = getVideoPlayerFragment();
                if (videoPlayerFragment != null) {
                    videoPlayerFragment.pause();
                }
            }
        }
    }

    /**
     * Returns null after logging when the context is not a FragmentActivity; callers then skip all
     * player work.
     */
    private FragmentManager getFragmentManagerFromContext() {
        if (getContext() instanceof FragmentActivity) {
            return ((FragmentActivity) getContext()).getSupportFragmentManager();
        }

        Logger.error(TAG, "View Context is NOT instance of FragmentActivity, but must be.");
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);

        final FragmentManager fragmentManager = getFragmentManagerFromContext();
        if (fragmentManager != null) {
            VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) fragmentManager.findFragmentByTag(TAG);
            if (videoPlayerFragment != null) {
                videoPlayerFragment.release();
            }
        }
    }

    /**
     * Sets the ad tag URL on the view and notifies the listener.
     * @param url Ad tag URL.
     */
    public void setAdTagUrl(String url) {
        adTagUrl = url;
        // onExpand is called on the listener here, so the listener must be set before the URL.
        listener.onExpand();
    }

    private void expand() {
        // Measures with the parent's exact width and an unbounded height to get the content's
        // natural height while the view is still hidden; the parent must be a View that has been
        // laid out.
        measure(MeasureSpec.makeMeasureSpec(((View) getParent()).getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int targetHeight = getMeasuredHeight();
        // Height goes to 0 before the view is shown, so it grows from nothing instead of appearing
        // at full height.
        getLayoutParams().height = 0;
        setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transform) {
                if (interpolatedTime == 1) {
                    // At the last frame the height returns to WRAP_CONTENT so the view follows
                    // later size changes, and later ad starts are no longer paused.
                    getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    isAnimating = false;
                    pauseOnAdStart = false;
                } else {
                    // Example: target 600 px at interpolatedTime 0.5 gives 300 px.
                    getLayoutParams().height = (int) (targetHeight * interpolatedTime);
                    requestLayout();
                }

                if (listener != null) {
                    listener.onResize();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(1000);
        startAnimation(animation);
        isAnimating = true;
    }

    private void collapse() {
        // Collapse starts from the last measured height. Example: 600 px at interpolatedTime 0.25
        // gives 600 - 150 = 450 px.
        final int initialHeight = getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transform) {
                if (interpolatedTime == 1) {
                    // At the last frame the view becomes GONE with its small final height still in
                    // the layout params; the next expand resets the height to 0 first.
                    setVisibility(View.GONE);
                    isAnimating = false;
                    pauseOnAdStart = true;
                } else {
                    getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    requestLayout();
                }

                if (listener != null) {
                    listener.onResize();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(1000);
        startAnimation(animation);
        // Close clicks stay ignored until the last frame clears this flag.
        isAnimating = true;
    }

    public void setOutstreamStateListener(OutstreamStateListener stateListener) {
        listener = stateListener;
    }

    /**
     * Interface for communication between this view and outstream ads.
     */
    public interface OutstreamStateListener {
        /**
         * onExpand is called from setAdTagUrl, not from expand; onClose only on an ad error;
         * onResize on every animation frame.
         */
        void onExpand();
        void onClose();
        void onResize();
    }
}
