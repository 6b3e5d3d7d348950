/*
 * Wraps a list of daily WeatherForecast entries in a ParcelableModel, so the whole list can be
 * passed on as one object.
 */
package net.telvanor.news.api.model;

import java.util.List;

/**
 * The daily forecasts handed to the forecast card.
 */
public class WeatherForecasts extends ParcelableModel {
    public static final SerialCreator<WeatherForecasts> CREATOR = new SerialCreator<>(WeatherForecasts.class);

    private final List<WeatherForecast> forecasts;

    /**
     * The list is kept by reference, not copied, so later changes to it show through getForecasts;
     * null is stored as is.
     */
    public WeatherForecasts(List<WeatherForecast> forecasts) {
        this.forecasts = forecasts;
    }

    public List<WeatherForecast> getForecasts() {
        return forecasts;
    }
}
