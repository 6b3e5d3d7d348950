package net.telvanor.news.api.model;

/**
 * One hour of the hourly forecast; time is the label shown ("3 PM").
 */
public class WeatherHourly {
    private String time;
    private int temperature;
    private int iconCode;
    private int precipitationChance;

    public String getTime() {
        return time;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getIconCode() {
        return iconCode;
    }

    public int getPrecipitationChance() {
        return precipitationChance;
    }
}
