package com.rensara.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    public static long millisToHours(long millis) {
        return TimeUnit.MILLISECONDS.toHours(millis);
    }

    public static long millisToMinutes(long millis) {
        return TimeUnit.MILLISECONDS.toMinutes(millis);
    }

    public static long hoursToMillis(long hours) {
        return TimeUnit.HOURS.toMillis(hours);
    }

    /**
     * Same calendar day as now, in the device's time zone.
     */
    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * US symbols, so the meridiem is always "AM"/"PM".
     */
    public static String formatDate(String pattern, TimeZone timeZone, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /**
     * Whether the time of day in the time zone has passed the night's start (seconds after
     * midnight).
     */
    public static boolean isNowNightTime(TimeZone timeZone, int nightStartSeconds) {
        Calendar now = Calendar.getInstance(timeZone);
        return now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)
                >= nightStartSeconds;
    }

    /**
     * The weekday's full name, e.g. "Tuesday".
     */
    public static String getDayOfWeek(Date date, TimeZone timeZone) {
        return formatDate("EEEE", timeZone, date);
    }
}
