/*
 * Holds current conditions as read-only values: whole-number temperature and feels-like, an icon
 * code, a description, and wind speed and direction. Nothing in the class assigns them.
 */
package net.telvanor.news.api.model;

/**
 * Current conditions; temperatures in °F, iconCode names drawable ic_weather_{code}.
 */
public class WeatherCurrent {
    private int temperature;
    private int feelsLike;
    private int iconCode;
    private String description;
    /**
     * An int, so any fraction of the wind speed cannot be held here; the unit is not stated in
     * this class.
     */
    private int windSpeed;
    private String windDirection;

    public int getTemperature() {
        return temperature;
    }

    public int getFeelsLike() {
        return feelsLike;
    }

    public int getIconCode() {
        return iconCode;
    }

    public String getDescription() {
        return description;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }
}
