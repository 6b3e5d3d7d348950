/*
 * Static helpers that convert between nullable epoch-millisecond Long values and Date, passing
 * null through unchanged, and between an Analytics object and its String label; PropertyDaoImpl
 * uses the date pair for its updatedDate column.
 */
package app.converters;

import java.util.Date;

import net.telvanor.news.api.model.Analytics;

public final class Converters {
    public static final Converters INSTANCE = new Converters();
    private Converters() {}

    public static final Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static final Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static final Analytics toAnalytics(String label) {
        return new Analytics(label);
    }

    public static final String toAnalyticsLabel(Analytics analytics) {
        return analytics.getLabel();
    }
}
