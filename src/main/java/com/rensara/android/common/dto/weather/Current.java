/*
 * Current-conditions data that ServiceHelper.getWeatherCurrent fills through Gson, which sets the
 * private fields directly because there are no setters. Every value stays the string the service
 * sent, so temperatures and wind are never parsed here. A key missing from the JSON leaves its
 * field null.
 */
package com.rensara.android.common.dto.weather;

import com.rensara.android.common.dto.news.Story;
import com.rensara.android.common.dto.shared.Endpoints;

/**
 * Current conditions. Values arrive as display strings.
 */
public class Current {
    private String conditionIconUrl;
    private String temperature;
    private String high;
    private String low;
    private String condition;
    private String brief;
    private String feelsLike;
    private String windDirection;
    private String windSpeed;
    /**
     * Null when the JSON has no endpoints object.
     */
    private Endpoints endpoints;
    /** The breaking story shown in place of the conditions; absent when there is none. */
    private Story breaking;

    public String getConditionIconUrl() {
        return conditionIconUrl;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getCondition() {
        return condition;
    }

    public String getBrief() {
        return brief;
    }

    public String getFeelsLike() {
        return feelsLike;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }

    public Story getBreaking() {
        return breaking;
    }
}
