/*
 * Callback contract with one event for a playback error and one for playback completion.
 */
package com.zaltevio.android.video;

public interface VideoPlaybackListener {

    void onPlaybackError();

    void onPlaybackComplete();
}
