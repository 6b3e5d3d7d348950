/*
 * Asks LiveStreamStatusApi for the status of one feed identifier and passes the response on
 * unchanged; the identifier is in the tag, so each feed gets its own.
 */
package net.telvanor.news.sync;

import java.util.Locale;

import io.reactivex.Observable;

import net.telvanor.news.api.LiveStreamStatusApi;
import net.telvanor.news.api.model.VideoStatus;

import retrofit2.Retrofit;

/**
 * Whether the station's livestream is live: GET /videostatus/{liveFeedIdentifier}.
 */
public class VideoStatusSyncTask extends SyncTask<VideoStatus> {
    private final String liveFeedIdentifier;

    VideoStatusSyncTask(String liveFeedIdentifier) {
        super(String.format(Locale.US, "VideoStatusSyncTask:%s", liveFeedIdentifier), 0);
        this.liveFeedIdentifier = liveFeedIdentifier;
    }

    @Override
    protected Observable<VideoStatus> fetch(Retrofit retrofit) {
        return retrofit.create(LiveStreamStatusApi.class).getLiveStatus(liveFeedIdentifier);
    }
}
