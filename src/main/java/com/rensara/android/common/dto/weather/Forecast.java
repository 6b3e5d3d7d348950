/*
 * Top-level forecast returned by ServiceHelper.getWeatherForecast and filled by Gson; today and
 * tonight are single DailyForecast entries, extended holds the later days in the order sent, and a
 * missing key leaves its field null.
 */
package com.rensara.android.common.dto.weather;

import com.rensara.android.common.dto.shared.Author;
import com.rensara.android.common.dto.shared.Endpoints;

import java.util.List;

/**
 * The forecast: today (daytime), tonight, the days after, and the forecaster's page.
 */
public class Forecast {
    private DailyForecast today;
    private DailyForecast tonight;
    private List<DailyForecast> extended;
    private Endpoints endpoints;
    private Author author;

    public DailyForecast getToday() {
        return today;
    }

    public DailyForecast getTonight() {
        return tonight;
    }

    public List<DailyForecast> getExtended() {
        return extended;
    }

    public Endpoints getEndpoints() {
        return endpoints;
    }

    public Author getAuthor() {
        return author;
    }
}
