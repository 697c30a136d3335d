/*
 * Puts a service into the foreground with a minimal-importance notification on API 26 and above,
 * and does nothing on older releases. It registers a notification channel, picks a localized
 * "running" suffix from the default locale, and titles the notification with the app label plus
 * that suffix before calling startForeground.
 */
package com.obvivex.npns.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class NpnsNotification {
    public static String TAG = NpnsNotification.class.getSimpleName();

    public static void startForgroundForService(Service service) {
        // Notification channels and the channel-taking builder exist only from API 26, so older
        // versions skip the whole block and the service is not put in the foreground here.
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence text;

            NotificationChannel channel = new NotificationChannel("199", "PN", NotificationManager.IMPORTANCE_MIN);
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            Locale locale = Locale.getDefault();
            // Used when the locale is null; Chinese locales then choose simplified or traditional
            // script, and every other language gets the English suffix.
            text = " 正在运行";
            if (locale != null) {
                boolean isChinese = "zh".equalsIgnoreCase(locale.getLanguage());
                if (isChinese) {
                    // Traditional script is chosen for country TW or HK, or when the display
                    // country reads 中國; for example zh_TW yields " 正在運行".
                    if ("中國".equals(locale.getDisplayCountry()) || "TW".equalsIgnoreCase(locale.getCountry()) || "HK".equalsIgnoreCase(locale.getCountry())) {
                        text = " 正在運行";
                    } else {
                        text = " 正在运行";
                    }
                } else {
                    text = " is running";
                }
            }

            // The channel id "199" passed to the builder must match the channel registered above.
            Notification.Builder mNotifyBuilder = new Notification.Builder(service, "199").setAutoCancel(true).
                            setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager()).toString() + text).
                            setSmallIcon(service.getApplicationInfo().icon);
            service.startForeground(101, mNotifyBuilder.build());
        }
    }
}
