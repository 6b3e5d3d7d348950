/*
 * Loads weather for a zip code through a sync task and answers display questions from the stored
 * result. loadWeather takes the task from weatherSyncer. On subscription, loadContent either
 * returns the task's existing value or runs the task through syncTaskManager and keeps its first
 * emission in weatherData. The forecast getters and getWeatherDescription then read weatherData.
 * Separately, setProperty stores a Property and fires propertyReady, which drives contentUrlData.
 */
package net.telvanor.news.weather;

import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.auth.PropertyRepository;
import app.auth.RemoteConfigRepository;
import app.property.AppConfig;
import app.property.UrlUtils;

import net.telvanor.news.api.model.Property;
import net.telvanor.news.api.model.WeatherCurrent;
import net.telvanor.news.api.model.WeatherData;
import net.telvanor.news.api.model.WeatherForecast;
import net.telvanor.news.api.model.WeatherHourly;
import net.telvanor.news.sync.EndpointSyncRunner;
import net.telvanor.news.sync.SyncTaskManager;
import net.telvanor.news.sync.WeatherSyncTask;

public class WeatherContentViewModel extends ViewModel {

    EndpointSyncRunner weatherSyncer;
    SyncTaskManager syncTaskManager;
    PropertyRepository propertyRepository;
    RemoteConfigRepository remoteConfigRepository;

    private WeatherData weatherData;
    private Property property;
    private MutableLiveData<Boolean> propertyReady = new MutableLiveData<>();
    /**
     * Recomputed each time propertyReady gets a value while observed. It yields the normalized
     * weather content URL only when the remote feature flag is on, otherwise null.
     * remoteConfigRepository is read at mapping time, so it can be injected after construction.
     */
    LiveData<String> contentUrlData = Transformations.map(propertyReady, new Function<Boolean, String>() {
        @Override
        public String apply(Boolean input) {
            if (remoteConfigRepository.isFeatureEnabled()) {
                return UrlUtils.normalizeUrl(property.getWeatherContentUrl());
            }

            return null;
        }
    });

    private io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();

    public WeatherContentViewModel() {
    }

    public io.reactivex.Single<WeatherData> loadWeather(String zipCode) {
        WeatherSyncTask task = weatherSyncer.getWeatherSyncTask(zipCode);
        // The task is picked at call time, but defer delays loadContent until subscription and
        // calls it again for every subscriber, on the io scheduler.
        return io.reactivex.Single.defer(() -> loadContent(task))
            .subscribeOn(scheduler);
    }

    private io.reactivex.SingleSource<WeatherData> loadContent(WeatherSyncTask task) throws Exception {
        // A task that already has a value is not run again, and that value is returned instead.
        if (task.hasValue()) {
            return io.reactivex.Single.just(task.getValue());
        }
        syncTaskManager.run(task);
        // firstOrError ends the Single with the first item, or with an error if the observable
        // completes without one; doOnNext stores that item before it reaches the subscriber.
        return task.getObservable()
            .doOnNext(this::storeWeatherData)
            .firstOrError();
    }

    private void storeWeatherData(WeatherData weatherData) throws Exception {
        this.weatherData = weatherData;
    }

    public LiveData<Property> getPropertyLiveData() {
        return propertyRepository.getCachedProperty(AppConfig.instance.getPropertyKey());
    }

    public void setProperty(Property property) {
        // property is assigned before setValue so the contentUrlData mapper sees the new value.
        this.property = property;
        propertyReady.setValue(true);
    }

    /**
     * Attempts to get the weather forecast, first look for a rich description,
     * if not present, then the first forecast's day or night text, if not present,
     * return the given default message.
     */
    public String getWeatherDescription(String defaultMessage) {

        String description = getRichText();

        // The literal "{p}{/p}" is an empty wrapped paragraph and counts as no rich text. Example:
        // rich text "{p}{/p}", first forecast day text "" and night text "Clear" give
        // "{p}Clear{/p}". With no forecasts, the default message is returned without wrapping.
        if (TextUtils.isEmpty(description) || description.equals("{p}{/p}")) {
            List<WeatherForecast> forecastList = getDayForecasts();

            if (forecastList == null || forecastList.isEmpty()) {
                description = defaultMessage;

            } else {
                description = forecastList.get(0).getDayForecast();

                if (TextUtils.isEmpty(description)) {
                    description = forecastList.get(0).getNightForecast();

                    if (TextUtils.isEmpty(description)) {
                        description = wrapParagraph(defaultMessage);

                    } else {
                        description = wrapParagraph(description);
                    }

                } else {
                    description = wrapParagraph(description);
                }
            }
        }

        return description;
    }

    public WeatherCurrent getCurrentWeather() {
        // weatherData is assigned only in storeWeatherData, so these getters need it set first.
        return weatherData.getForecast()
            .getCurrent();
    }

    public List<WeatherForecast> getDayForecasts() {
        return weatherData.getForecast()
            .getWeatherForecasts();
    }

    public List<WeatherHourly> getHourlyForecasts() {
        return weatherData.getForecast()
            .getHourlyForecasts();
    }

    private String wrapParagraph(String text) {
        return String.format("{p}%1$s{/p}", text);
    }

    private String getRichText() {
        return weatherData.getRichText();
    }
}
