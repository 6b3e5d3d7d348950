package property;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Formats a time relative to now ("5 min. ago", "2 hours ago", or the date for older times).
 */
public final class RelativeTimeFormatter {

    private RelativeTimeFormatter() {
    }

    public static String format(Context context, long time, long now) {
        if (now - time >= DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        }
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }
}
