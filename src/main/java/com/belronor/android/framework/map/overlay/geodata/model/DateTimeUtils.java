package com.belronor.android.framework.map.overlay.geodata.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class DateTimeUtils {

    private DateTimeUtils() {
    }

    static final class TimeZones {
        static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    }

    static final class DateParser {

        /**
         * Null when the text does not match; the format is not thread-safe, so it is locked.
         */
        static Date parse(String text, SimpleDateFormat format) {
            synchronized (format) {
                try {
                    return format.parse(text);
                } catch (ParseException e) {
                    return null;
                }
            }
        }
    }
}
