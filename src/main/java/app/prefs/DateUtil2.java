/*
 * Formats and parses wall-clock text in the device's default time zone, mostly in the "yyyy-MM-dd
 * kk:mm:ss" pattern, and derives differences and timer schedules from it. Parsing goes through
 * parseDateTime, which signals failure with -1; diffMillis returns -1 when either side fails, and
 * the other difference helpers build on diffMillis. Formatting uses android.text.format.DateFormat
 * while parsing uses SimpleDateFormat with the same pattern string.
 */
package app.prefs;

import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil2 {
    public static final String TAG = "d";

    private static final String pattern = "yyyy-MM-dd kk:mm:ss";

    /**
     * Result is now minus dateTime in whole days, truncated toward zero: 36 hours ago gives 1, 36
     * hours ahead gives -1.
     */
    public static long daysUntil(String dateTime) {
        long millis = diffMillis(formatNow(), dateTime);
        long days = millis / (1000 * 60 * 60 * 24);
        return days;
    }

    public static long parseDateTime(String dateTime) {
        // A new SimpleDateFormat per call because that class is not thread-safe; parse errors are
        // logged and yield -1.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        long timeStamp = -1;
        try {
            Date parsedDate = simpleDateFormat.parse(dateTime);
            timeStamp = parsedDate.getTime();
        } catch (ParseException e) {
            Log.e(TAG, "exception:" + e);
        }
        return timeStamp;
    }

    /**
     * Plain string comparison with inclusive bounds, which matches chronological order only for
     * zero-padded text in one fixed format: "08:30:00" lies between "08:00:00" and "18:00:00". A
     * null time returns false.
     */
    public static boolean isWithinTimeRange(String time,String startTime,String endTime) {
        if (time == null) return false;
        Log.d("Timer","ValidTime:"+time+" , "+startTime+" , "+endTime);
        Log.d("Timer","ValidTime:"+((time.compareTo(startTime) >= 0) ? true : false)+" , "+((time.compareTo(endTime) <= 0) ? true : false));
        return ((time.compareTo(startTime) >= 0) && (time.compareTo(endTime) <= 0)) ? true : false;
    }

    public static long nextTimerStart(String startTime,long timerInterval) {
        long startTimeStamp = parseDateTime(startTime);
        long now = (new Date()).getTime();
        // The offset into the current period is made non-negative by adding the interval and
        // taking the modulo again. Start 10:00, interval one hour, now 11:20: offset 20 min,
        // result now + 40 min = 12:00. Now 09:30 with start ahead: (-30 % 60 + 60) % 60 = 30,
        // result 10:00. On an exact boundary the next slot is returned, not now; a zero interval
        // throws ArithmeticException.
        long startTimeTamp = now + (timerInterval-((now - startTimeStamp)%timerInterval + timerInterval)%timerInterval);
        Log.d("Timer","start time:"+ DateUtil2.formatDateTime(startTimeTamp));
        return startTimeTamp;
    }

    /**
     * 按照指定的pattern解析时间
     */
    public static long parseWithPattern(String dateTime,String Pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Pattern);
        long timeStamp = -1;
        try {
            Date parsedDate = simpleDateFormat.parse(dateTime);
            timeStamp = parsedDate.getTime();
        } catch (ParseException e) {
            Log.e(TAG, "exception:" + e);
        }
        return timeStamp;
    }

    /**
     * @return current date & time as "yyyy-MM-dd kk:mm:ss"
     */
    public static String formatNow() {
        Date now = new Date();
        long time = now.getTime();
        return formatDateTime(time);
    }

    public static String formatDateTime(long time) {
        return DateFormat.format(pattern, time).toString();
    }

    public static String formatTime(long time) {
        return DateFormat.format("kk:mm:ss", time).toString();
    }

    public static String formatCompact(long time) {
        return DateFormat.format("yyyyMMddkkmmss", time).toString();
    }

    /**
     * @return date as "yyyyMMdd" for today
     */
    public static String getTodayCompact() {
    	Date now = new Date();
    	long time = now.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * @return current date & time as "yyyyMMddkkmmss"
     */
    public static String nowCompact() {
        Date now = new Date();
        long time = now.getTime();
        return formatCompact(time);
    }

    /**
     * Returns later minus earlier in milliseconds, or -1 if either text fails to parse.
     */
    public static long diffMillis(String later, String earlier) {
        long laterTime = parseDateTime(later);
        long earlierTime = parseDateTime(earlier);
        if (laterTime == -1 || earlierTime == -1) {
            return -1;
        }
        return laterTime - earlierTime;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss" (as formatNow), the form stored for push times. */
    public static String currentDateTimeMillis() {
        return formatNow();
    }

    /** Milliseconds from one date-time text to a later one (-1 when either does not parse). */
    public static long getTimeDiff(String from, String to) {
        // Arguments swap into diffMillis: from 10:00:00 to 10:00:05 on the same day gives 5000.
        return diffMillis(to, from);
    }

    public static String nowTime() {
        return formatTime((new Date()).getTime());
    }

    public static long millisUntil(String dateTime) {
        // Like daysUntil without the division: positive when dateTime lies in the past.
        return diffMillis(formatNow(), dateTime);
    }

    // weekday: 0 = Sunday, 1..6 = Monday..Saturday
    public static final int toCalendarDayOfWeek(int weekday) {
        // Values outside 0 to 6 give -1; the shift is one place since Calendar numbers Sunday as
        // 1, so 3 maps to Calendar.WEDNESDAY, which is 4.
        switch (weekday) {
            case 1:
                return Calendar.MONDAY;
            case 2:
                return Calendar.TUESDAY;
            case 3:
                return Calendar.WEDNESDAY;
            case 4:
                return Calendar.THURSDAY;
            case 5:
                return Calendar.FRIDAY;
            case 6:
                return Calendar.SATURDAY;
            case 0:
                return Calendar.SUNDAY;
        }
        return -1;
    }

    public static final String formatDate(long time) {
        return DateFormat.format("yyyy-MM-dd", time).toString();
    }

    public static final String todayDate() {
        return DateFormat.format("yyyy-MM-dd", new Date()).toString();
    }
}
