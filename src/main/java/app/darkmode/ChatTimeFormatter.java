package app.darkmode;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The time label of the service-number chat list: today "HH:mm", yesterday "昨天 HH:mm", this
 * year "MM-dd HH:mm", else "yyyy-MM-dd HH:mm".
 */
public final class ChatTimeFormatter {
    private ChatTimeFormatter() {
    }

    public static String formatTime(Context context, long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Date date = new Date(millis);
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (sameDay(now, then)) {
            return hm;
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, then)) {
            return "昨天 " + hm;
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    public static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
