/*
 * Callbacks a video component can receive about ad and content playback, state changes,
 * fullscreen, captions, mute and overlay visibility. Every method has a default that only writes a
 * debug log, so an implementation overrides just the events it handles. VideoPlaybackState sends
 * the ad, content and state-change callbacks; the fullscreen, caption, mute and overlay ones are
 * not called from it.
 */
package com.zaltevio.android.video;

import logging.Logger;

public interface VideoStateListener {
    String TAG = VideoStateListener.class.getSimpleName();

    default void onAdStarted() {
        Logger.debug(TAG, "Default onAdStarted");
    }

    default void onAdResumed() {
        Logger.debug(TAG, "Default onAdResumed");
    }

    default void onAdPaused() {
        Logger.debug(TAG, "Default onAdPaused");
    }

    /**
     * VideoPlaybackState passes the model's ad unit and error message; string concatenation prints
     * a null value as the text null.
     */
    default void onAdError(String adUnit, String errorMessage) {
        Logger.debug(TAG, "Default onAdError. AdUnit: " + adUnit + " message: " + errorMessage);
    }

    default void onAdEnd() {
        Logger.debug(TAG, "Default onAdEnd");
    }

    default void onAdAbandon() {
        Logger.debug(TAG, "Default onAdAbandon");
    }

    default void onContentStart() {
        Logger.debug(TAG, "Default onContentStart");
    }

    default void onContentResume() {
        Logger.debug(TAG, "Default onContentResume");
    }

    default void onContentPause() {
        Logger.debug(TAG, "Default onContentPause");
    }

    default void onContentError(String sanitizedReason) {
        Logger.debug(TAG, "Default onContentError: " + sanitizedReason);
    }

    default void onContentEnded() {
        Logger.debug(TAG, "Default onContentEnded");
    }

    default void onContentAbandon() {
        Logger.debug(TAG, "Default onContentAbandon");
    }

    default void onFullscreenEnable() {
        Logger.debug(TAG, "Default onFullscreenEnable");
    }

    default void onFullscreenDisable() {
        Logger.debug(TAG, "Default onFullscreenDisable");
    }

    /**
     * Called after the new ad state is stored, with the tracker itself rather than a state code.
     */
    default void onAdStateChange(VideoPlaybackState videoPlaybackState) {
        Logger.debug(TAG, "Default onAdStateChange");
    }

    /**
     * Called after every content state store, including the forced NONE from reset().
     */
    default void onContentStateChange(VideoPlaybackState videoPlaybackState) {
        Logger.debug(TAG, "Default onContentStateChange");
    }

    default void onShowCaptionsButton(boolean showCaptionsButton) {
        Logger.debug(TAG, "Default onShowCaptionsButton");
    }

    default void onCaptionDisplayIfAvailable(boolean captionsAvailable) {
        Logger.debug(TAG, "Default onCaptionDisplayIfAvailable");
    }

    default void onUserCaptionsChange(boolean captionsEnabled) {
        Logger.debug(TAG, "Default onUserCaptionsChange");
    }

    default void onUserEnableMute() {
        Logger.debug(TAG, "Default onUserEnableMute");
    }

    default void onUserDisableMute() {
        Logger.debug(TAG, "Default onUserDisableMute");
    }

    default void onVideoOverlayShown() {
        Logger.debug(TAG, "Default onVideoOverlayShown");
    }

    default void onVideoOverlayHidden() {
        Logger.debug(TAG, "Default onVideoOverlayHidden");
    }
}
