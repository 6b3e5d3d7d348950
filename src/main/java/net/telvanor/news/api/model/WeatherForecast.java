/*
 * One forecast day whose reported high, low and icon code each sit beside a nullable override. The
 * class keeps both values and never merges them, so the caller picks the override when it is
 * non-null. For example, a high of 72 with highTemperatureOverride 75 shows 75, and with a null
 * override it shows 72.
 */
package net.telvanor.news.api.model;

import java.io.Serializable;

/**
 * One day of the forecast. The overrides, when set, replace the reported values.
 */
public class WeatherForecast implements Serializable {
    private String dayOfWeek;
    private int highTemperature;
    /**
     * Integer rather than int, so null can mean no override. Unboxing a null override straight
     * into an int throws NullPointerException.
     */
    private Integer highTemperatureOverride;
    private int lowTemperature;
    private Integer lowTemperatureOverride;
    private int iconCode;
    private Integer iconCodeOverride;
    private String description;
    /**
     * Day and night each get their own text, apart from the one-line description.
     */
    private String dayForecast;
    private String nightForecast;

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public int getHighTemperature() {
        return highTemperature;
    }

    public Integer getHighTemperatureOverride() {
        return highTemperatureOverride;
    }

    public int getLowTemperature() {
        return lowTemperature;
    }

    public Integer getLowTemperatureOverride() {
        return lowTemperatureOverride;
    }

    public int getIconCode() {
        return iconCode;
    }

    public Integer getIconCodeOverride() {
        return iconCodeOverride;
    }

    public String getDescription() {
        return description;
    }

    public String getDayForecast() {
        return dayForecast;
    }

    public String getNightForecast() {
        return nightForecast;
    }
}
