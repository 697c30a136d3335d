package app.install.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;

import com.obvivex.emmsdk.R;

import app.control.UiManager;
import app.logging2.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 通知提示相关的公共类
 */
public final class NotifyUtil {

    /**
     * Posts under id n, so posting again with the same id replaces the earlier notification.
     */
    public static void showNotification(final Context context, final PendingIntent pendingIntent,
                                        final int n, final String s, final String s2, final String s3) {
        final Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(UiManager.getMode()).setTicker(s).setWhen(System.currentTimeMillis()).setContentTitle(s2).setContentText(s3).setContentIntent(pendingIntent);
        if (UiManager.getLogo() != null) {
            builder.setLargeIcon(UiManager.getLogo());
        }
        if (UiManager.getRequestCode() > 0) {
            // A positive request code overrides the small icon set from getMode above.
            builder.setSmallIcon(UiManager.getRequestCode());
        }
        builder.setAutoCancel(true);
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // The channel id is the package name, so every notification of this app shares one
            // channel. The platform allows creating the same channel again on each call.
            notificationManager.createNotificationChannel(new NotificationChannel(context.getPackageName(), context.getApplicationInfo().loadLabel(context.getPackageManager()), 4));
            builder.setChannelId(context.getPackageName());
        }
        final Notification build = builder.build();
        final Notification notification = build;
        // Assignment overwrites, rather than ORs into, any flags the builder put on the
        // notification.
        notification.flags = (0x1 | 0x10);
        notification.sound = RingtoneManager.getActualDefaultRingtoneUri(context, 2);
        final AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager.shouldVibrate(1)) {
            final Notification notification2 = build;
            // The vibrate default is added only when the audio manager reports that vibration
            // applies.
            notification2.defaults |= 0x2;
        }
        notificationManager.notify(n, build);
    }

    public static final void notifyNewMessage(final Context context, final String s) {
        // A random id per message lets new messages stack instead of replacing each other, unless
        // two hashes collide.
        showNotificationWithIntent(context, UiManager.createFallbackIntent(), UUID.randomUUID().hashCode(), s, context.getString(R.string.obvivex_tip_new_msg), s);
    }

    public static final void notifyLocationCameraPrompt(final Context context, final String s, final int n) {
        try {
            ((NotificationManager) context.getSystemService("notification")).cancel(n);
            // The old notification with the same id is cancelled first, then posted again with the
            // new text.
            showNotification(context, PendingIntent.getActivity(context, 0, UiManager.createInfoIntent(), 0), n, context.getString(R.string.obvivex_tip_new_msg), null, s);
        } catch (Exception ex) {
            Logger.logDebug("NotifyUtil", "notifyLocationCameraPrompt failed:" + ex.toString());
        }
    }
    public static final void notifyNewDocument(final Context context, final String s, final String s2) {
        // Shown only when the package is present. The fixed ids 50000 and 40000 keep one
        // new-document and one update notification; a newer one replaces the older.
        if (isMcmInstalled(context)) {
            final Intent intent = new Intent("com.nq.mdm.broadcast.newdoc");
            intent.putExtra("id", s);
            showNotification(context, PendingIntent.getBroadcast(context, 50000, intent, 134217728), 50000, s2, s2, "");
        }
    }

    public static boolean isMcmInstalled(final Context context) {
        try {
            // This flag also counts a package uninstalled with its data kept as installed.
            context.getPackageManager().getApplicationInfo("com.nq.mcm", PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
    public static final void notifyDocumentUpdate(final Context context, final String s, final String s2) {
        if (isMcmInstalled(context)) {
            final Intent intent = new Intent("com.nq.mdm.broadcast.docupdate");
            intent.putExtra("id", s);
            showNotification(context, PendingIntent.getBroadcast(context, 40000, intent, 134217728), 40000, s2, s2, "");
        }
    }
    /**
     * The PendingIntent request code is n, so different ids get separate PendingIntents. With a
     * null intent, tapping does nothing. A positive request code overrides the small icon from getMode.
     */
    public static final void showNotificationWithIntent(final Context context, final Intent intent, final int n, final String s, final String s2, final String s3) {
        PendingIntent activity = null;
        if (intent != null) {
            activity = PendingIntent.getActivity(context, n, intent, 134217728);
        }
        final Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(UiManager.getMode()).setTicker(s).setWhen(System.currentTimeMillis()).setContentTitle(s2).setContentText(s3).setContentIntent(activity);
        if (UiManager.getLogo() != null) {
            builder.setLargeIcon(UiManager.getLogo());
        }
        if (UiManager.getRequestCode() > 0) {
            builder.setSmallIcon(UiManager.getRequestCode());
        }
        builder.setAutoCancel(true);
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(context.getPackageName(), context.getApplicationInfo().loadLabel(context.getPackageManager()), 4));
            builder.setChannelId(context.getPackageName());
        }
        final Notification build = builder.build();
        final Notification notification = build;
        notification.flags = (0x1 | 0x10);
        notification.sound = RingtoneManager.getActualDefaultRingtoneUri(context, 2);
        final AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager.shouldVibrate(1)) {
            final Notification notification2 = build;
            notification2.defaults |= 0x2;
        }
        // MIUI keeps a badge count on its own extraNotification object
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            // Reflection failures are swallowed so the notification is still posted below.
            try {
                final Field declaredField = build.getClass().getDeclaredField("extraNotification");
                final Object extraNotification = declaredField.get(build);
                final Method declaredMethod = extraNotification.getClass().getDeclaredMethod("setMessageCount", Integer.TYPE);
                declaredMethod.invoke(extraNotification, 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        notificationManager.notify(n, build);
    }
}
