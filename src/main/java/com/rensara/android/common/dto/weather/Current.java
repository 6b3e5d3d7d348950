package com.rensara.android.common.dto.weather;

/**
 * Current conditions. Values arrive as display strings.
 */
public class Current {
    private String conditionIconUrl;
    private String temperature;
    private String high;
    private String low;
    private String condition;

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
}
