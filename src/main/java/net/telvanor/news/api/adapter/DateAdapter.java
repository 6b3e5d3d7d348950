/*
 * Moshi adapter storing a Date as its epoch milliseconds; a value of 1500 round-trips to
 * Date(1500) and back.
 */
package net.telvanor.news.api.adapter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.Date;

public final class DateAdapter {

    @ToJson
    public final long toJson(Date date) {
        return date.getTime();
    }

    @FromJson
    public final Date fromJson(long millis) {
        return new Date(millis);
    }

}
