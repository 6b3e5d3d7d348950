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

/**
 * Holds the weather video and property. The first four fields are package-private so
 * WeatherViewModelInjector can set them.
 */
public class WeatherVideoViewModel {
    private static final String TAG = WeatherVideoViewModel.class.getSimpleName();

    EndpointSyncRunner videoRepository;

    SyncTaskManager cache;

    PropertyRepository propertyRepository;

    RemoteConfigRepository connectivity;

    private Property property;

    private String propertyName;
    private String category;
    private Video video;

    private fz.p_2 scheduler;

    private androidx.lifecycle.q_2<Boolean> refreshTrigger = new androidx.lifecycle.q_2<>();
    /**
     * Recomputed every time refreshTrigger receives a value, which happens on each setProperty;
     * the Boolean itself is ignored. Yields null when content URLs are disabled.
     */
    LiveData<String> weatherContentUrl = Transformations.map(refreshTrigger, new j.a_2<Boolean, String>() {
        @Override
        public String a(Boolean trigger) {
            if (connectivity.isContentUrlEnabled()) {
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
        // Injection must come first, because loadVideo and weatherContentUrl read the injected
        // fields.
        injector.inject(this);
        scheduler = gw.a_2.b();

        this.propertyName = propertyName;
        this.category = category;
        this.video = video;
    }

    public fz.q_2<Video> loadVideo() {

        final WeatherVideoSyncTask task = videoRepository.getWeatherVideoTask(propertyName);


        // Deferred: resolveVideo runs on subscription, not when loadVideo is called.
        return fz.q_2.a(() -> resolveVideo(task))
                .b(scheduler);
    }

    private fz.s_2 resolveVideo(WeatherVideoSyncTask endpointSyncTask) throws Exception {
        // Fresh cached data is returned without running the task or storing it. Only a run task's
        // result passes through storeVideo.
        if (endpointSyncTask.isFresh()) {
            return fz.q_2.a(endpointSyncTask.getCachedData());
        } else {
            cache.run(endpointSyncTask);
            return endpointSyncTask.getResult()
                    .b(this::storeVideo)
                    .i();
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

    String getCategoryTag() {
        return AdUtils.getCategoryTag(category);
    }

    public String getThumbUrl() {
        // Requires a loaded video; a null video throws.
        return video.getThumbUrl();
    }

    public LiveData<Property> getPropertyLiveData() {
        return propertyRepository.getProperty(AppConfig.INSTANCE.getFlavor());
    }

    public void setProperty(Property property) {
        this.property = property;
        // The property is assigned before the trigger fires, because the mapping reads it.
        this.refreshTrigger.b(true);
    }

    public static void loadThumbnail(ImageView imageView, String thumbUrl) {
        Logger.debug(TAG, "Loading Weathercast Thumbnail Image: " + thumbUrl);
        ay.g_2.b(imageView.getContext())
                .a(thumbUrl)
                .a(imageView);
    }

    VideoPlayerModel buildPlayerModel() {
        // The video ad unit is derived from the category tag, not from the raw category.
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
