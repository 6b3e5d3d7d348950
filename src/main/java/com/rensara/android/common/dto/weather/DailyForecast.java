/*
 * One forecast period held by Forecast and filled by Gson. The date is the only parsed value, read
 * with the date format set on ServiceHelper's Gson; every other value stays the string sent, and
 * any missing key leaves its field null.
 */
package com.rensara.android.common.dto.weather;

import com.rensara.android.common.dto.shared.Endpoints;

import java.util.Date;

/**
 * One day (or night) of the forecast. Values arrive as display strings; tonight has a low only.
 */
public class DailyForecast {
    private String conditionIconUrl;
    private String displayLabel;
    private Date date;
    private String condition;
    private String high;
    private String low;
    private Endpoints endpoints;

    public String getConditionIconUrl() {
        return conditionIconUrl;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    /**
     * The only setter, so the label is the one value that can be replaced after loading.
     */
    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public Date getDate() {
        return date;
    }

    public String getCondition() {
        return condition;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }
}
