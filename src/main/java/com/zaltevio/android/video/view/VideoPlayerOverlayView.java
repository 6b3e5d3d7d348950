/*
 * Hosts one data-bound overlay layout at a time inside a frame and swaps it by an int type through
 * changeType. setModel must come first: it fills blank texts, a non-positive countdown and missing
 * drawables from resources, and changeType and setTypeAndContent only log and return while no
 * model is set. The view is the click handler for the bound layouts, and its VideoPlaybackListener
 * methods and the type-3 countdown pass events on to registered StateChangedListeners. Every type
 * change cancels a running countdown, so only the overlay on screen can trigger
 * onReadyForNextVideo.
 */
package com.zaltevio.android.video.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zaltevio.android.video.R;
import com.zaltevio.android.video.VideoPlaybackListener;

import logging.Logger;

import videooverlay.VideoOverlayPlaceholderPlayBinding;
import videooverlay.VideoOverlayErrorBinding;
import videooverlay.VideoOverlayPlaceholderLoadingBinding;
import videooverlay.VideoOverlayNextNoAutoplayBinding;
import videooverlay.VideoOverlayLoadingBinding;
import videooverlay.VideoOverlayNextAutoplayBinding;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerOverlayView extends ConstraintLayout implements VideoPlaybackListener {
    public static final String TAG = VideoPlayerOverlayView.class.getSimpleName();
    private FrameLayout overlayFrame;
    /**
     * Created on the first add and null until then, so every reader checks for null.
     */
    private List<StateChangedListener> listeners;
    /**
     * Non-null only while a countdown runs; cancelCountdown clears it.
     */
    private CountDownTimer countdownTimer;
    private VideoPlayerOverlayModel model;

    public VideoPlayerOverlayView(Context context) {
        this(context, null);
    }

    public VideoPlayerOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view, and that layout must contain the frame looked
        // up next.
        LayoutInflater.from(context).inflate(R.layout.video_player_overlay_view, this, true);
        overlayFrame = findViewById(R.id.video_player_overlay_frame);
    }

    public void addStateChangedListener(StateChangedListener listener) {
        if (listener == null) {
            Logger.debug(TAG, "Attempted to add a NULL StateChangedListener, nothing happened.");
            return;
        }

        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    public void removeStateChangedListener(StateChangedListener listener) {
        if (this.listeners == null) {
            return;
        }

        // Matches by identity and stops right after removing, so the loop never goes on over the
        // changed list; a listener added twice loses one copy per call.
        for (StateChangedListener listenerHandle : listeners) {
            if (listenerHandle == listener) {
                listeners.remove(listener);
                break;
            }
        }
    }

    @Override
    public void onPlaybackComplete() {
        // With no listeners the event is only logged.
        if (listeners == null || listeners.size() == 0) {
            Logger.debug(TAG, "On Play Next clicked, but no listeners to callback to");
            return;
        }

        // Play Next is passed on as onPlayNextVideoClicked to each listener in order.
        for (StateChangedListener listener : listeners) {
            listener.onPlayNextVideoClicked();
        }
    }

    @Override
    public void onPlaybackError() {
        if (listeners == null || listeners.size() == 0) {
            Logger.debug(TAG, "On Error Refresh clicked, but no listeners to callback to");
            return;
        }

        for (StateChangedListener listener : listeners) {
            // Error retry is passed on as onErrorRetryClicked.
            listener.onErrorRetryClicked();
        }
    }

    public List<StateChangedListener> getListeners() {
        // Returns the live list itself, or null if no listener was ever added.
        return listeners;
    }

    public void setModel(VideoPlayerOverlayModel model) {
        // The given model must be non-null; its blank fields are filled through its own setters,
        // so the caller's object changes too.
        this.model = model;

        if (TextUtils.isEmpty(model.getNextButtonText())) {
            this.model.setNextButtonText(getContext().getString(R.string.video_next_button_text));
        }

        if (TextUtils.isEmpty(model.getNextCountdownTitle())) {
            this.model.setNextCountdownTitle(getContext().getString(R.string.video_next_countdown_title));
        }

        // Zero or a negative count is replaced by the resource integer
        // video_overlay_next_countdown_seconds.
        if (model.getNextCountdownSeconds() <= 0) {
            this.model.setNextCountdownSeconds(getContext().getResources().getInteger(R.integer.video_overlay_next_countdown_seconds));
        }

        if (!model.hasPlayIcon()) {
            this.model.setPlayIcon(R.drawable.ic_play);
        }

        if (!model.hasErrorBackground()) {
            this.model.setErrorBackground(R.drawable.player_error_background);
        }

        if (TextUtils.isEmpty(model.getErrorButtonText())) {
            this.model.setErrorButtonText(getContext().getString(R.string.video_error_button_text));
        }

        if (TextUtils.isEmpty(model.getErrorUnknownText())) {
            this.model.setErrorUnknownText(getContext().getString(R.string.video_error_unknown_text));
        }

        if (TextUtils.isEmpty(model.getErrorOfflineText())) {
            this.model.setErrorOfflineText(getContext().getString(R.string.video_error_offline_text));
        }

        if (TextUtils.isEmpty(model.getErrorPlaybackText())) {
            this.model.setErrorPlaybackText(getContext().getString(R.string.video_error_playback_text));
        }
    }

    public void setTypeAndContent(int newType, String imageUrl, String headline) {
        if (this.model == null) {
            Logger.debug(TAG, "Unable to Change Type and Update Image URL and Headline, Model is NULL");
            return;
        }

        // this.model now refers to the builder's result with the new image URL and headline;
        // changeType then sets the type on that model and binds it.
        this.model = new VideoPlayerOverlayModel.Builder(model)
                .setImageUrl(imageUrl)
                .setHeadline(headline)
                .build();
        changeType(newType);
    }

    public void changeType(int newType) {
        if (this.model == null) {
            Logger.debug(TAG, "Unable to Change Type, Model is NULL");
            return;
        }

        // The type is written to the model before binding, so the layouts see it.
        model.setType(newType);
        // Stops an earlier type-3 countdown before its layout is replaced.
        cancelCountdown();
        ViewDataBinding binding = null;

        // 0 is the placeholder with a play button, 1 the placeholder while loading, 2 loading (no
        // model bound), 3 the next video with a countdown, 4 the next video without autoplay. Any
        // other value (the controller uses 7) shows the error layout.
        switch (newType) {
            case 0:
                // Inflated without a parent; its root is added to the frame below.
                VideoOverlayPlaceholderPlayBinding placeholderPlayBinding = VideoOverlayPlaceholderPlayBinding.inflate(LayoutInflater.from(getContext()), null, false);
                placeholderPlayBinding.setModel(model);
                placeholderPlayBinding.setClickHandler(this);
                binding = placeholderPlayBinding;
                break;

            case 1:
                VideoOverlayPlaceholderLoadingBinding placeholderLoadingBinding = VideoOverlayPlaceholderLoadingBinding.inflate(LayoutInflater.from(getContext()), null, false);
                placeholderLoadingBinding.setModel(model);
                binding = placeholderLoadingBinding;
                break;

            case 2:
                // The loading layout gets no model and no click handler.
                binding = VideoOverlayLoadingBinding.inflate(LayoutInflater.from(getContext()), null, false);
                break;

            case 3:
                // Shows the next video and counts down until it should start
                VideoOverlayNextAutoplayBinding playNextBinding = VideoOverlayNextAutoplayBinding.inflate(LayoutInflater.from(getContext()), null, false);
                playNextBinding.setModel(model);
                playNextBinding.setClickHandler(this);
                // Counts down from the model's seconds into this layout's text view; the timer is
                // kept in countdownTimer so a later type change can cancel it.
                startCountdown(playNextBinding.countdownText, model.getNextCountdownSeconds());
                binding = playNextBinding;
                break;

            case 4:
                VideoOverlayNextNoAutoplayBinding nextNoAutoplayBinding = VideoOverlayNextNoAutoplayBinding.inflate(LayoutInflater.from(getContext()), null, false);
                nextNoAutoplayBinding.setModel(model);
                nextNoAutoplayBinding.setClickHandler(this);
                binding = nextNoAutoplayBinding;
                break;

            default:
                VideoOverlayErrorBinding errorBinding = VideoOverlayErrorBinding.inflate(LayoutInflater.from(getContext()), null, false);
                errorBinding.setModel(model);
                errorBinding.setClickHandler(this);
                binding = errorBinding;
                break;
        }

        // Clearing the frame first keeps exactly one overlay visible.
        overlayFrame.removeAllViews();
        overlayFrame.addView(binding.getRoot());
    }

    private void startCountdown(TextView countdown, int seconds) {
        // Total time is seconds times 1000 ms, with a tick every 1000 ms; for example, 5 gives
        // 5000 ms.
        countdownTimer = new CountDownTimer(seconds * 1000, 1000) {
            int counter = seconds;

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the counter and then decrements it, so for 5 seconds the ticks show 5, 4,
                // 3 and so on, regardless of millisUntilFinished.
                countdown.setText(String.valueOf(counter));
                counter--;
            }

            @Override
            public void onFinish() {
                // Without listeners the finish is only logged and the timer reference is dropped.
                if (listeners == null || listeners.size() == 0) {
                    Logger.debug(TAG, "On Next Video Timer Finished, but no listeners to callback to");
                    cancelCountdown();
                    return;
                }

                for (StateChangedListener listener : listeners) {
                    listener.onReadyForNextVideo();
                }
                // The reference is cleared after notifying, so a later cancelCountdown call does
                // nothing.
                cancelCountdown();
            }
        }.start();
    }

    public void cancelCountdown() {
        // A second call finds null and does nothing.
        if (countdownTimer != null) {
            Logger.debug(TAG, "Cancelling Next Video Countdown Timer");
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Receives the overlay's user actions and the end of the countdown; each default only logs.
     */
    public interface StateChangedListener {

        default void onPlayNextVideoClicked() {
            Logger.debug(TAG, "Default onPlayNextVideoClicked Called");
        }

        default void onReadyForNextVideo() {
            Logger.debug(TAG, "Default onReadyForNextVideo Called");
        }

        default void onErrorRetryClicked() {
            Logger.debug(TAG, "Default onErrorRetryClicked Called");
        }
    }
}
