/*
 * Every public getter makes one blocking GET through get() and returns the body parsed by the
 * shared Gson into the requested type; the news getters then unwrap the story list. getFranchise
 * alone can skip the request by reusing a static copy.
 */
package com.rensara.android.common.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rensara.android.common.BarringtonApplication;
import com.rensara.android.common.R;
import com.rensara.android.common.dto.ads.Ads;
import com.rensara.android.common.dto.deals.Franchise;
import com.rensara.android.common.dto.deals.FranchiseWrapper;
import com.rensara.android.common.dto.news.News;
import com.rensara.android.common.dto.news.Story;
import com.rensara.android.common.dto.settings.About;
import com.rensara.android.common.dto.settings.AppConfig;
import com.rensara.android.common.dto.weather.Current;
import com.rensara.android.common.dto.weather.Forecast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Client of the older backend: GET on paths below the old_backend_url setting, JSON read with Gson.
 * Failures are thrown unchecked, for ServiceDataLoader to hand to onExceptionInBackground.
 */
public class ServiceHelper {

    /**
     * Gson instances are thread-safe, so one is shared; Date fields are parsed with AppConfig's
     * JSON date format.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat(AppConfig.JSON_DATE_FORMAT).create();

    /**
     * Static, so the cached franchise is shared by all instances for the life of the process.
     */
    private static Franchise sLastFranchise;

    private final String mBaseUrl;

    public ServiceHelper(BarringtonApplication application) {
        // Paths are appended without a separator, so this setting must end with a slash.
        mBaseUrl = application.getString(R.string.old_backend_url);
    }

    public AppConfig getAppConfig() {
        return get("old/config", AppConfig.class);
    }

    public List<Story> getHomeScreenStories() {
        return get("old/news/home", News.class).getStories();
    }

    public List<Story> getNewsScreenStories() {
        return get("old/news/news", News.class).getStories();
    }

    public Current getWeatherCurrent() {
        return get("old/weather/current", Current.class);
    }

    public Forecast getWeatherForecast() {
        return get("old/weather/forecast", Forecast.class);
    }

    public Ads getHomeScreenAds() {
        return get("old/ads/home", Ads.class);
    }

    public Ads getNewsScreenAds() {
        return get("old/ads/news", Ads.class);
    }

    public Ads getForecastScreenAds() {
        return get("old/ads/forecast", Ads.class);
    }

    public Ads getRadarScreenAds() {
        return get("old/ads/radar", Ads.class);
    }

    public About getAbout() {
        return get("old/about", About.class);
    }

    /**
     * With cached set, the franchise fetched last in this process is returned if there is one.
     */
    public Franchise getFranchise(boolean cached) {
        // Fetches again when caching is off or nothing is stored yet; if the request throws, the
        // old value stays, and a null franchise makes the next cached call fetch again.
        if (!cached || sLastFranchise == null) {
            sLastFranchise = get("old/deals/franchise", FranchiseWrapper.class).getFranchise();
        }
        return sLastFranchise;
    }

    private <T> T get(String path, Class<T> type) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mBaseUrl + path).openConnection();
            try {
                // Any status other than 200 ends the call before the body is read.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
                }
                Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                try {
                    // Gson's own parse errors are unchecked and pass through without wrapping.
                    return GSON.fromJson(reader, type);
                } finally {
                    reader.close();
                }
            } finally {
                // Runs after the reader's finally, so the stream is closed before the connection
                // is released.
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
