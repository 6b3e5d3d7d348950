/*
 * Hosts video playback in a fragment: it keeps a VideoPlayerModel and an overlay model, creates a
 * VideoPlayerController once the fragment is started and its view exists, and releases that
 * controller on stop. Models come from the factory arguments or, after recreation, from the saved
 * state, and setModel can swap the model at any point of the lifecycle. State listeners are kept
 * in a list of their own so that each new controller gets all of them. Playback commands reach the
 * controller only while one exists and are dropped otherwise.
 */
package com.zaltevio.android.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zaltevio.android.video.view.VideoPlayerOverlayModel;
import com.zaltevio.android.video.view.VideoPlayerOverlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one VideoPlayerModel in a PlayerView with the overlay view on top. The player lives from
 * onStart to onStop; the model keeps the position and play state in between. Without a model (a
 * fragment declared in a layout) nothing plays until load() or setModel() hands one over.
 */
public class VideoPlayerFragment extends Fragment {

    private static final String ARG_MODEL = "model";
    private static final String ARG_OVERLAY_MODEL = "overlay_model";

    private VideoPlayerModel model;
    private VideoPlayerOverlayModel overlayModel;
    private VideoPlayerController controller;
    private PlayerView playerView;
    private VideoPlayerOverlayView overlayView;
    /**
     * Every listener added stays here across controller lifetimes; stateListener and adTracker
     * remember which entry each setter installed so that it can be replaced.
     */
    private final List<VideoStateListener> stateListeners = new ArrayList<>();
    private VideoStateListener stateListener;
    private VideoStateListener adTracker;

    /** A null overlay model gets the overlay view's default texts and icons. */
    public static VideoPlayerFragment newInstance(VideoPlayerModel model, VideoPlayerOverlayModel overlayModel) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_MODEL, model);
        arguments.putParcelable(ARG_OVERLAY_MODEL, overlayModel);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a recreated fragment takes the model as last
        // saved rather than the one first passed in.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            model = state.getParcelable(ARG_MODEL);
            overlayModel = state.getParcelable(ARG_OVERLAY_MODEL);
        }
        if (overlayModel == null) {
            overlayModel = new VideoPlayerOverlayModel();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_player_fragment, container, false);
        playerView = root.findViewById(R.id.video_player_view);
        overlayView = new VideoPlayerOverlayView(requireContext());
        overlayView.setModel(overlayModel);
        applyViewOptions(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        startPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing before release lets the controller keep the position in the model. Dropping the
        // controller lets onStart build a fresh one.
        if (controller != null) {
            controller.pausePlayback();
            controller.release();
            controller = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        playerView = null;
        overlayView = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pausing first makes the model written below carry the position at this moment.
        if (controller != null) {
            controller.pausePlayback();
        }
        outState.putParcelable(ARG_MODEL, model);
        outState.putParcelable(ARG_OVERLAY_MODEL, overlayModel);
    }

    /** Plays another model in this player, or the first one of a player declared in a layout. */
    public void setModel(VideoPlayerModel model) {
        this.model = model;
        // Before the view exists, only the model is stored; onCreateView applies its view options
        // and onStart starts it.
        if (getView() == null) {
            return;
        }
        applyViewOptions(getView());
        // A live controller is reset to the new model. Otherwise, if the fragment is already
        // started, as when a layout-declared fragment started without a model, the player is
        // created now. A fragment not yet started waits for onStart.
        if (controller != null) {
            controller.reset(requireContext(), playerView, overlayView, model);
        } else if (isStarted()) {
            startPlayer();
        }
    }

    public void load(VideoPlayerModel model) {
        setModel(model);
    }

    public void addStateListener(VideoStateListener listener) {
        // Null and duplicate listeners are ignored. A listener added while a controller runs is
        // attached at once; startPlayer attaches the rest when a controller is created.
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
            if (controller != null) {
                controller.addOverlayListener(listener);
            }
        }
    }

    private void removeStateListener(VideoStateListener listener) {
        stateListeners.remove(listener);
        if (controller != null) {
            controller.removeOverlayListener(listener);
        }
    }

    /** Replaces the listener set through this method (or setVideoStateListener) before. */
    public void setStateListener(VideoStateListener listener) {
        // Removing the previous one first means repeated calls leave one such listener, not a
        // growing list.
        removeStateListener(stateListener);
        stateListener = listener;
        addStateListener(listener);
    }

    public void setVideoStateListener(VideoStateListener listener) {
        setStateListener(listener);
    }

    /** The analytics listener of the ads and content played here. */
    public void setAdTracker(VideoStateListener tracker) {
        removeStateListener(adTracker);
        adTracker = tracker;
        addStateListener(tracker);
    }

    public void play() {
        if (controller != null) {
            controller.play();
        }
    }

    public void resume() {
        play();
    }

    public void pause() {
        if (controller != null) {
            controller.pause();
        }
    }

    /** Pauses and keeps the position in the model. */
    public void pausePlayback() {
        if (controller != null) {
            controller.pausePlayback();
        }
    }

    public void stop() {
        // Dropping the controller lets the next onStart create a new one.
        if (controller != null) {
            controller.stopPlayback();
            controller = null;
        }
    }

    public void release() {
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }

    private boolean isStarted() {
        // True in the STARTED and RESUMED states.
        return getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED);
    }

    private void startPlayer() {
        // Needs a model and a view, and allows at most one controller at a time. Any missing
        // precondition makes this a no-op, so onStart and setModel can both call it.
        if (controller != null || model == null || playerView == null) {
            return;
        }
        controller = new VideoPlayerController(requireContext());
        // Listeners are attached before initialize, so none is missing when the controller starts
        // with the model.
        for (VideoStateListener listener : stateListeners) {
            controller.addOverlayListener(listener);
        }
        controller.initialize(requireContext(), playerView, overlayView, model);
    }

    private void applyViewOptions(View root) {
        if (model == null) {
            return;
        }
        playerView.setUseController(model.isShowControls());
        // 0 means no background color; any other value is a color resource id, resolved through
        // ContextCompat.
        if (model.getBackgroundColor() != 0) {
            root.setBackgroundColor(ContextCompat.getColor(requireContext(), model.getBackgroundColor()));
        }
    }
}
