package net.telvanor.news.api.model;

import java.util.List;

/**
 * Weather of a zip code, from /weather/zipcode/{zip}: current conditions, daily and hourly
 * forecasts, and the meteorologist's text ({p}..{/p} markup).
 */
public class WeatherData {
    private Forecast forecast;
    private String richText;

    public Forecast getForecast() {
        return forecast;
    }

    public String getRichText() {
        return richText;
    }

    public static class Forecast {
        private WeatherCurrent current;
        private List<WeatherForecast> weatherForecasts;
        private List<WeatherHourly> hourlyForecasts;

        public WeatherCurrent getCurrent() {
            return current;
        }

        public List<WeatherForecast> getWeatherForecasts() {
            return weatherForecasts;
        }

        public List<WeatherHourly> getHourlyForecasts() {
            return hourlyForecasts;
        }
    }
}
