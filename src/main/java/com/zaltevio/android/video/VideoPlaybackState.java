/*
 * Tracks two separate playback state machines, one for an ad and one for the main content, using
 * the int codes 0 to 6 declared below. Callers request a move with changeContentState or
 * changeAdState. Each looks up the current and requested state in a nested switch. An accepted
 * pair may first send lifecycle callbacks (start, pause, resume, end, error, abandon) to every
 * registered VideoStateListener. setContentState or setAdState then stores the value and sends a
 * generic state-change callback. A rejected pair stores nothing and returns null. Boolean flags
 * keep start and content-end callbacks from repeating until reset() clears them.
 */
package com.zaltevio.android.video;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoPlaybackState {
    // State values, matching the indices of stateNames
    static final int VIDEO_STATE_NONE = 0;
    static final int VIDEO_STATE_LOADING = 1;
    static final int VIDEO_STATE_PAUSED = 2;
    static final int VIDEO_STATE_PLAYING = 3;
    static final int VIDEO_STATE_ENDED = 4;
    static final int VIDEO_STATE_ERROR = 5;
    /**
     * Neither change method has a case for ABANDONED as the current state, so once it is reached
     * every further request is rejected until reset() or a direct set moves the state.
     */
    static final int VIDEO_STATE_ABANDONED = 6;

    public static final String TAG = VideoPlaybackState.class.getSimpleName();
    private int adState;
    private int contentState;
    /**
     * setAdState writes the old value here before each store; it starts at 0 (NONE) because the
     * constructor leaves it unset.
     */
    private int previousAdState;
    private int previousContentState;
    /**
     * Every set and notify method calls listeners in insertion order; duplicates are allowed, so a
     * listener added twice gets every callback twice.
     */
    private List<VideoStateListener> listeners;

    /**
     * Used only for logging, indexed by state code, so a code outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException in the change methods before any check.
     */
    private String[] stateNames = new String[] {
            "None",
            "Loading",
            "Paused",
            "Playing",
            "Ended",
            "Error",
            "Abandoned"
    };

    /**
     * Once-only guards: adStarted and contentStarted stop start callbacks from repeating after
     * pause, resume or error recovery, and contentEnded does the same for the content-ended
     * callback; only reset() clears them.
     */
    private boolean adStarted;
    /**
     * adPaused and contentPaused record that a pause callback was sent, so a later move from
     * LOADING to PLAYING can send a matching resume.
     */
    private boolean adPaused;
    private boolean contentStarted;
    private boolean contentPaused;
    private boolean contentEnded;
    /**
     * Supplies the error message and ad unit for error callbacks; it must be set through setModel
     * before any move into ERROR from LOADING or PLAYING, because those cases dereference it.
     */
    private VideoPlayerModel model;

    /**
     * Stores the initial states directly, with no validation and no callbacks.
     */
    VideoPlaybackState(int adState, int contentState) {
        listeners = new ArrayList<>();
        this.adState = adState;
        this.contentState = contentState;
    }

    /**
     * Sets the ContentState to the given value and notifies any listeners.
     */
    void setContentState(int contentState) {
        // No transition check happens here, which is how reset() can force NONE from any state;
        // listeners get the tracker itself, so getContentState() inside the callback already
        // returns the new value.
        previousContentState = this.contentState;
        this.contentState = contentState;
        for (VideoStateListener listener : listeners) {
            // A listener must not add or remove listeners from inside this callback, or the
            // for-each over the ArrayList throws ConcurrentModificationException.
            listener.onContentStateChange(this);
        }
    }

    /**
     * Sets the AdState to the given value and notifies any listeners.
     */
    void setAdState(int adState) {
        // Same pattern as setContentState: save the old value, store the new one, then send
        // onAdStateChange to each listener.
        previousAdState = this.adState;
        this.adState = adState;
        for (VideoStateListener listener : listeners) {
            listener.onAdStateChange(this);
        }
    }

    /**
     * Add the given listener to the listeners list if listener is not null.
     */
    void addListener(VideoStateListener listener) {
        if (listener == null) {
            Logger.error(TAG, "Video state listener is null");
            return;
        }

        listeners.add(listener);
    }

    void removeListener(VideoStateListener listener) {
        // Removes only the first equal entry, so a listener added twice stays registered once.
        listeners.remove(listener);
    }

    void clearListeners() {
        // Later callbacks reach no one; states and flags are kept.
        listeners.clear();
    }

    /**
     * Resets both states to VIDEO_STATE_NONE (0), notifying an abandon for an unfinished ad or content.
     */
    void reset() {
        // An ad counts as unfinished in every state except NONE and ENDED, including ERROR and
        // ABANDONED, so resetting from PAUSED sends onAdAbandon.
        if (adState != VIDEO_STATE_NONE && adState != VIDEO_STATE_ENDED) {
            notifyAdAbandon();
        }

        // Content uses the flags rather than the state, so content that never reached PLAYING, or
        // already ended, gets no abandon here.
        if (contentStarted && !contentEnded) {
            notifyContentAbandon();
        }

        // The abandon callbacks above run while the old states are still stored; these sets then
        // send state-change callbacks even when a state was already NONE.
        setContentState(VIDEO_STATE_NONE);
        setAdState(VIDEO_STATE_NONE);
        // Clearing the flags lets the next playback send start, pause/resume and ended callbacks
        // again.
        contentStarted = false;
        contentEnded = false;
        adStarted = false;
        contentPaused = false;
        adPaused = false;
    }

    /**
     * Attempt to update the tracked Content State to the given int value that represents the desired
     * state
     *
     * @param updatedState
     * @return this VideoPlaybackState if the change is valid, null otherwise
     */
    VideoPlaybackState changeContentState(int updatedState) {
        boolean stateValid = false;
        // Logging runs before validation, so both codes must be valid indices into stateNames.
        Logger.debug(TAG, String.format("CONTENT_STATE_CHANGE_ATTEMPT - From: %s To: %s", stateNames[contentState], stateNames[updatedState]));

        // The outer switch is the current state and the inner one the requested state; an inner
        // value with no case leaves stateValid false. Lifecycle callbacks fire here, before
        // setContentState stores the new value, so they still see the old state.
        switch (contentState) {
            case VIDEO_STATE_NONE:
                switch (updatedState) {
                    case VIDEO_STATE_LOADING:
                    // From NONE only LOADING and ABANDONED are accepted, and neither sends a
                    // callback.
                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        break;
                }
                break;

            case VIDEO_STATE_LOADING:
                switch (updatedState) {
                    // Repeating LOADING is accepted with no callback, while ENDED directly from
                    // LOADING is rejected.
                    case VIDEO_STATE_LOADING:
                        stateValid = true;
                        break;

                    case VIDEO_STATE_PAUSED:
                        stateValid = true;
                        contentPaused = true;
                        notifyContentPause();
                        break;

                    // Trace: NONE to LOADING to PLAYING sends onContentStart and sets
                    // contentStarted. After PLAYING to PAUSED (onContentPause), then LOADING and
                    // PLAYING again, start is skipped and onContentResume is sent.
                    case VIDEO_STATE_PLAYING:
                        stateValid = true;
                        if (!contentStarted) {
                            notifyContentStart();
                            contentStarted = true;
                        }
                        if (contentPaused) {
                            contentPaused = false;
                            notifyContentResume();
                        }
                        break;

                    case VIDEO_STATE_ERROR:
                        stateValid = true;
                        notifyContentError(model.getErrorMessage());
                        break;

                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        // Abandon is reported here only when loading stops before content ever
                        // played.
                        if (!contentStarted) {
                            notifyContentAbandon();
                        }
                        break;
                }
                break;

            case VIDEO_STATE_PAUSED:
                switch (updatedState) {
                    case VIDEO_STATE_LOADING:
                        stateValid = true;
                        break;

                    // Resume is sent before the start check, the reverse of the order in the
                    // LOADING to PLAYING case.
                    case VIDEO_STATE_PLAYING:
                        stateValid = true;
                        contentPaused = false;
                        notifyContentResume();
                        if (!contentStarted) {
                            notifyContentStart();
                            contentStarted = true;
                        }
                        break;

                    // PAUSED to PAUSED, ENDED or ERROR are rejected, so an error while paused
                    // cannot be recorded from this state.
                    case VIDEO_STATE_PAUSED:
                        break;

                    case VIDEO_STATE_ENDED:
                        break;

                    case VIDEO_STATE_ERROR:
                        break;

                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        notifyContentAbandon();
                        break;
                }
                break;

            case VIDEO_STATE_PLAYING:
                switch (updatedState) {
                    case VIDEO_STATE_LOADING:
                        stateValid = true;
                        break;

                    case VIDEO_STATE_PAUSED:
                        stateValid = true;
                        contentPaused = true;
                        notifyContentPause();
                        break;

                    // A repeated PLAYING is rejected and the caller gets null.
                    case VIDEO_STATE_PLAYING:
                        break;

                    case VIDEO_STATE_ENDED:
                        stateValid = true;
                        // contentEnded limits onContentEnded to once per playback until reset().
                        if (!contentEnded) {
                            contentEnded = true;
                            notifyContentEnded();
                        }
                        break;

                    case VIDEO_STATE_ERROR:
                        stateValid = true;
                        notifyContentError(model.getErrorMessage());
                        break;
                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        notifyContentAbandon();
                        break;
                }
                break;

            // After ENDED only LOADING or ABANDONED are accepted, and abandon from here sends no
            // callback.
            case VIDEO_STATE_ENDED:
                switch (updatedState) {
                    case VIDEO_STATE_LOADING:
                        stateValid = true;
                        break;
                    case VIDEO_STATE_PAUSED:
                        break;

                    case VIDEO_STATE_PLAYING:
                        break;

                    case VIDEO_STATE_ENDED:
                        break;

                    case VIDEO_STATE_ERROR:
                        break;

                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        break;
                }
                break;

            case VIDEO_STATE_ERROR:
                switch (updatedState) {
                    case VIDEO_STATE_LOADING:
                        stateValid = true;
                        break;

                    case VIDEO_STATE_PAUSED:
                        break;

                    // Recovery from ERROR to PLAYING clears the pause flag without sending resume,
                    // and sends start only if content never started.
                    case VIDEO_STATE_PLAYING:
                        stateValid = true;
                        contentPaused = false;
                        if (!contentStarted) {
                            notifyContentStart();
                            contentStarted = true;
                        }
                        break;

                    case VIDEO_STATE_ENDED:
                        break;

                    case VIDEO_STATE_ERROR:
                        break;

                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        notifyContentAbandon();
                        break;
                }
                break;
            // ABANDONED, or any unknown code, as the current state lands here and every request is
            // rejected.
            default:
                break;
        }

        // On success the state-change callback follows any lifecycle callback sent above; on
        // failure nothing is stored and null is returned, so callers must null-check before
        // chaining.
        if (stateValid) {
            Logger.debug(TAG, "Video content state transition valid");
            setContentState(updatedState);
            return this;
        }
        else {
            Logger.debug(TAG, "Video content state transition invalid");
            return null;
        }
    }

    /**
     * Attempt to update the tracked Ad State to the given int value that represents the desired state
     *
     * @param updatedState
     * @return this VideoPlaybackState if the change is valid, null otherwise
     */
    VideoPlaybackState changeAdState(int updatedState) {
        boolean stateValid = false;
        // As for content, both codes must be 0 to 6 or this log line throws.
        Logger.debug(TAG, String.format("AD_STATE_CHANGE_ATTEMPT - From: %s To: %s", stateNames[adState], stateNames[updatedState]));

        switch (adState) {
            case VIDEO_STATE_NONE:
                // From NONE, ABANDONED is accepted with no callback.
                switch (updatedState) {
                    case VIDEO_STATE_LOADING:
                        stateValid = true;
                        break;

                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        break;
                }
                break;

            case VIDEO_STATE_LOADING:
                // Unlike content, LOADING to LOADING and LOADING to ENDED are rejected for ads.
                switch (updatedState) {
                    case VIDEO_STATE_PAUSED:
                        stateValid = true;
                        notifyAdPaused();
                        adPaused = true;
                        break;

                    case VIDEO_STATE_PLAYING:
                        stateValid = true;
                        // adStarted limits onAdStarted to once per reset, and adPaused pairs a
                        // resume with an earlier pause from LOADING or PLAYING.
                        if (!adStarted) {
                            notifyAdStarted();
                            adStarted = true;
                        }
                        if (adPaused) {
                            notifyAdResumed();
                            adPaused = false;
                        }
                        break;

                    case VIDEO_STATE_ERROR:
                        stateValid = true;
                        notifyAdError(model.getAdUnit(), model.getErrorMessage());
                        break;
                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        notifyAdAbandon();
                        break;
                }
                break;

            case VIDEO_STATE_PLAYING:
                switch (updatedState) {
                    case VIDEO_STATE_LOADING:
                        stateValid = true;
                        break;

                    case VIDEO_STATE_PAUSED:
                        stateValid = true;
                        notifyAdPaused();
                        adPaused = true;
                        break;

                    case VIDEO_STATE_ENDED:
                        stateValid = true;
                        // No flag guards the ad end, but ENDED then accepts only ABANDONED, so
                        // another end needs a reset first.
                        notifyAdEnd();
                        break;

                    case VIDEO_STATE_ERROR:
                        stateValid = true;
                        notifyAdError(model.getAdUnit(), model.getErrorMessage());
                        break;
                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        notifyAdAbandon();
                        break;
                }
                break;

            // From PAUSED only PLAYING and ABANDONED are accepted; LOADING and ERROR are rejected.
            case VIDEO_STATE_PAUSED:
                switch (updatedState) {
                    case VIDEO_STATE_PLAYING:
                        stateValid = true;
                        notifyAdResumed();
                        adPaused = false;
                        break;

                    case VIDEO_STATE_ERROR:
                        break;

                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        notifyAdAbandon();
                        break;
                }
                break;

            case VIDEO_STATE_ERROR:
                switch (updatedState) {
                    case VIDEO_STATE_LOADING:
                        stateValid = true;
                        break;

                    case VIDEO_STATE_PAUSED:
                        break;

                    case VIDEO_STATE_PLAYING:
                        stateValid = true;
                        adPaused = false;
                        if (!adStarted) {
                            notifyAdStarted();
                            adStarted = true;
                        }
                        break;

                    case VIDEO_STATE_ERROR:
                        break;

                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        notifyAdAbandon();
                        break;
                }
                break;

            // ENDED accepts only ABANDONED, with no callback, so a new ad needs reset() to get
            // back to NONE.
            case VIDEO_STATE_ENDED:
                switch (updatedState) {
                    case VIDEO_STATE_ABANDONED:
                        stateValid = true;
                        break;
                }
                break;
            default:
                break;
        }

        // Same ending as changeContentState: store and notify on success, return null on
        // rejection.
        if (stateValid) {
            Logger.debug(TAG, "Video ad state transition valid");
            setAdState(updatedState);
            return this;
        }
        else {
            Logger.debug(TAG, "Video ad state transition invalid");
            return null;
        }
    }

    /**
     * Each notify method just loops over the listeners in insertion order and changes no state or
     * flag.
     */
    private void notifyAdStarted() {
        for (VideoStateListener listener : listeners) {
            listener.onAdStarted();
        }
    }

    private void notifyAdResumed() {
        for (VideoStateListener listener : listeners) {
            listener.onAdResumed();
        }
    }

    private void notifyAdPaused() {
        for (VideoStateListener listener : listeners) {
            listener.onAdPaused();
        }
    }

    /**
     * Both arguments are read from the model when the transition happens.
     */
    private void notifyAdError(String adUnit, String errorMessage) {
        for (VideoStateListener listener : listeners) {
            listener.onAdError(adUnit, errorMessage);
        }
    }

    private void notifyAdEnd() {
        for (VideoStateListener listener : listeners) {
            listener.onAdEnd();
        }
    }

    private void notifyAdAbandon() {
        for (VideoStateListener listener : listeners) {
            listener.onAdAbandon();
        }
    }

    private void notifyContentStart() {
        for (VideoStateListener listener : listeners) {
            listener.onContentStart();
        }
    }

    private void notifyContentResume() {
        for (VideoStateListener listener : listeners) {
            listener.onContentResume();
        }
    }

    private void notifyContentPause() {
        for (VideoStateListener listener : listeners) {
            listener.onContentPause();
        }
    }

    private void notifyContentEnded() {
        for (VideoStateListener listener : listeners) {
            listener.onContentEnded();
        }
    }

    private void notifyContentAbandon() {
        for (VideoStateListener listener : listeners) {
            listener.onContentAbandon();
        }
    }

    /**
     * Receives the model's error message unchanged.
     */
    private void notifyContentError(String sanitizedReason) {
        for (VideoStateListener listener : listeners) {
            listener.onContentError(sanitizedReason);
        }
    }

    /**
     * Returns the current Content State that this VideoPlaybackState is tracking.
     *
     * @return The current Content State as an int representing the current state.
     */
    public int getContentState() {
        // Read inside onContentStateChange to get the value just stored.
        return contentState;
    }

    /**
     * May be replaced at any time; the next error transition reads from the new model.
     */
    void setModel(VideoPlayerModel model) {
        this.model = model;
    }
}
