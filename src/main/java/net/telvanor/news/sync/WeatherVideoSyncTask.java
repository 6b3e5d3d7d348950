/*
 * Fetches the property's weathercast through WatchWeathercastApi and keeps the response's video as
 * its value; three accessors expose the SyncTask state under other names.
 */
package net.telvanor.news.sync;

import java.util.Locale;

import io.reactivex.Observable;

import net.telvanor.news.api.WatchWeathercastApi;
import net.telvanor.news.api.model.Video;
import net.telvanor.news.api.model.VideoResponse;

import retrofit2.Retrofit;

/**
 * The property's latest weathercast video: GET /weathervideo/{propertyName}.
 */
public class WeatherVideoSyncTask extends SyncTask<Video> {
    private final String propertyName;

    WeatherVideoSyncTask(String propertyName) {
        super(String.format(Locale.US, "WeatherVideoSyncTask:%s", propertyName), 0);
        this.propertyName = propertyName;
    }

    @Override
    protected Observable<Video> fetch(Retrofit retrofit) {
        return retrofit.create(WatchWeathercastApi.class).getVideoResponse(propertyName)
                .map(VideoResponse::getVideo);
    }

    public boolean isFresh() {
        // True once a video has arrived; it says nothing about how old that video is.
        return hasValue();
    }

    public Video getCachedData() {
        // Null before the first video arrives.
        return getValue();
    }

    public Observable<Video> getResult() {
        // A subscriber gets the latest video at once, if there is one, and each later one.
        return getObservable();
    }
}
