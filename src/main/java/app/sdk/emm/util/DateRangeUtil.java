package app.sdk.emm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic on "yyyy-MM-dd" dates.
 */
public final class DateRangeUtil {
    public static final String PATTERN = "yyyy-MM-dd";

    private DateRangeUtil() {
    }

    /** The Monday of the week the day falls in; the day itself when it does not parse. */
    public static String getWeekStart(String day) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        try {
            Date date = format.parse(day);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            calendar.add(Calendar.DAY_OF_MONTH, -offset);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return day;
        }
    }

    /** Whether the first day comes after the second (false when either does not parse). */
    public static boolean isAfterDate(String day, String other) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        try {
            return format.parse(day).after(format.parse(other));
        } catch (Exception e) {
            return false;
        }
    }
}
