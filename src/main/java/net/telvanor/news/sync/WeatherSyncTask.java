/*
 * Fetches weather for one ZIP code through WeatherApi and keeps the first entry of the response's
 * data list as the task's value.
 */
package net.telvanor.news.sync;

import java.util.Locale;

import io.reactivex.Observable;

import net.telvanor.news.api.WeatherApi;
import net.telvanor.news.api.model.DataResponse;
import net.telvanor.news.api.model.WeatherData;

import retrofit2.Retrofit;

/**
 * The weather (current conditions and forecast) of a ZIP code: GET /weather/zipcode/{zipCode}.
 */
public class WeatherSyncTask extends SyncTask<WeatherData> {
    private final String zipCode;

    WeatherSyncTask(String zipCode) {
        super(String.format(Locale.US, "WeatherSyncTask:%s", zipCode), 0);
        this.zipCode = zipCode;
    }

    @Override
    protected Observable<WeatherData> fetch(Retrofit retrofit) {
        return retrofit.create(WeatherApi.class).getWeatherData(zipCode)
                .map(WeatherSyncTask::firstWeather);
    }

    private static WeatherData firstWeather(DataResponse<WeatherData> response) {
        // An empty list throws IndexOutOfBoundsException here; the stream fails with it and,
        // through sync, so does the task.
        return response.data.get(0);
    }
}
