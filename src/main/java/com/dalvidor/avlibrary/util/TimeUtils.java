package com.dalvidor.avlibrary.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Dates as the meeting window shows them.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The date of a time in the user's format and language, with the weekday when asked for.
     */
    public static String formatDate(Context context, long timeMillis, boolean withWeekday) {
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        if (withWeekday) {
            flags |= DateUtils.FORMAT_SHOW_WEEKDAY;
        }
        return DateUtils.formatDateTime(context, timeMillis, flags);
    }
}
