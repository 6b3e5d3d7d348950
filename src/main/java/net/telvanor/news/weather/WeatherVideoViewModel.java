/*
 * Loads and holds the weather video for one property, and builds what the video card needs from
 * it: thumbnail URL, ad category tag, player model and analytics info. The injector fills the
 * repository fields inside the constructor. loadVideo returns cached data when the sync task
 * reports it fresh; otherwise it runs the task and takes the first result. setProperty stores the
 * Property and fires refreshTrigger, which recomputes weatherContentUrl.
 */
package net.telvanor.news.weather;

import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.zaltevio.android.video.VideoPlayerModel;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;
import app.property.AdUtils;
import app.property.AppConfig;
import app.property.UrlUtils;
import app.viewmodel.ComponentInjector;
import logging.Logger;
import net.telvanor.news.api.model.AnalyticsInfo;
import net.telvanor.news.api.model.Property;
import net.telvanor.news.api.model.Video;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;
import net.telvanor.news.sync.WeatherVideoSyncTask;

public class WeatherVideoViewModel {
    private static final String TAG = WeatherVideoViewModel.class.getSimpleName();

    EndpointSyncRunner videoRepository;

    SyncTaskManager syncTaskManager;

    PropertyRepository propertyRepository;

    RemoteConfigRepository remoteConfigRepository;

    private Property property;

    private String propertyName;
    private String category;
    private Video video;

    private io.reactivex.Scheduler scheduler;

    /**
     * Its value only signals a refresh; the mapping ignores it.
     */
    private androidx.lifecycle.MutableLiveData<Boolean> refreshTrigger = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Recomputed each time setProperty runs. It yields the property's weather content URL passed
     * through UrlUtils when remote config enables content URLs, and null otherwise. It reads the
     * property field, so it relies on setProperty assigning that field before firing the trigger.
     */
    LiveData<String> weatherContentUrl = Transformations.map(refreshTrigger, new androidx.arch.core.util.Function<Boolean, String>() {
        @Override
        public String apply(Boolean trigger) {
            if (remoteConfigRepository.isContentUrlEnabled()) {
                return UrlUtils.toContentUrl(property.getWeatherContentUrl());
            }

            return null;
        }
    });

    public WeatherVideoViewModel(
            ComponentInjector injector,
            String propertyName,
            String category,
            Video video) {
        // Injection runs first, so the repository fields are set before any method uses them.
        injector.inject(this);
        scheduler = io.reactivex.schedulers.Schedulers.io();

        this.propertyName = propertyName;
        this.category = category;
        this.video = video;
    }

    public io.reactivex.Single<Video> loadVideo() {

        final WeatherVideoSyncTask task = videoRepository.getWeatherVideoTask(propertyName);


        // The task is looked up right away on the calling thread. defer holds back the freshness
        // check and any sync until subscription, and subscribeOn moves that work to the IO
        // scheduler.
        return io.reactivex.Single.defer(() -> resolveVideo(task))
                .subscribeOn(scheduler);
    }

    /**
     * A fresh task returns its cached data without storing it here. A stale task is run through
     * the sync manager, and its first emitted video is stored in this object and returned; an
     * empty result stream gives an error instead.
     */
    private io.reactivex.SingleSource<Video> resolveVideo(WeatherVideoSyncTask task) throws Exception {
        if (task.isFresh()) {
            return io.reactivex.Single.just(task.getCachedData());
        } else {
            syncTaskManager.run(task);
            return task.getResult()
                    .doOnNext(this::storeVideo)
                    .firstOrError();
        }
    }

    private void storeVideo(Video video) throws Exception {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Used both as the ad request's category tag and as the video player's ad tag.
     */
    String getCategoryTag() {
        return AdUtils.getCategoryTag(category);
    }

    /**
     * Requires a loaded video.
     */
    public String getThumbUrl() {
        return video.getThumbUrl();
    }

    public LiveData<Property> getPropertyLiveData() {
        return propertyRepository.getCachedProperty(AppConfig.INSTANCE.getFlavor());
    }

    public void setProperty(Property property) {
        this.property = property;
        this.refreshTrigger.setValue(true);
    }

    public static void loadThumbnail(ImageView imageView, String thumbUrl) {
        Logger.debug(TAG, "Loading Weathercast Thumbnail Image: " + thumbUrl);
        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(thumbUrl)
                .into(imageView);
    }

    /**
     * Requires a loaded video. The video ad unit is derived from the same category tag that
     * becomes the ad tag.
     */
    VideoPlayerModel buildPlayerModel() {
        String adUnit = AdUtils.getVideoAdUnit(getCategoryTag());
        return new VideoPlayerModel.Builder(video.getUrl())
                .setAdTag(getCategoryTag())
                .setAdUnit(adUnit)
                .setTitle(video.getTitle())
                .setThumbnailUrl(video.getThumbUrl())
                .build();
    }

    AnalyticsInfo buildAnalyticsInfo() {
        return new AnalyticsInfo("Weather Video Pre-Roll",
                "Weather Cast", "On Demand", "Weather Cast");
    }
}
