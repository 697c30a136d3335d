/*
 * Posts or removes the ongoing notification that leads to SPNotificationActivity. showNotification
 * builds a PendingIntent for that activity only when the session policy enables package-app
 * notifications. notifyMsg then builds the notification with the support-library builder and falls
 * back to the platform builder if that throws. The id of the notification layout resource doubles
 * as the notification id, so show and hide address the same entry.
 */
package com.garvira.sportal.sdk.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garvira.comm.app.SPResourseKit;
import com.garvira.sportal.service.PortalSession;

public class SPNotifyManager
{
    /**
     * resId is the notification id, so posting again replaces the same entry; autoCancel is false,
     * so tapping it leaves it in place.
     */
    public static void notifyMsg(Context context, NotificationManager notifyMgr, int resId, PendingIntent piIntent) {
        // builder
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setContentTitle("已启用安全连接").setContentText("点击进入配置界面");
            builder.setSmallIcon(SPResourseKit.getResId(context, "drawable", "sportal_ic_notify"));
            builder.setLargeIcon(SPResourseKit.getBitmap(context, "sportal_ic_notify"));
            builder.setWhen(System.currentTimeMillis()).setAutoCancel(false);

            builder.setContentIntent(piIntent);

            notifyMgr.notify(resId, builder.build());
        }
        catch( Throwable ign ) {
            // 兼容库不可用时改用系统 Notification.Builder
            Notification.Builder builder = new Notification.Builder(context);

            builder.setContentTitle("已启用安全连接").setContentText("点击进入配置界面");
            builder.setSmallIcon(SPResourseKit.getResId(context, "drawable", "sportal_ic_notify"));
            builder.setLargeIcon(SPResourseKit.getBitmap(context, "sportal_ic_notify"));
            builder.setWhen(System.currentTimeMillis()).setAutoCancel(false);

            builder.setContentIntent(piIntent);

            // getNotification is the older platform call that produces the built notification.
            notifyMgr.notify(resId, builder.getNotification());
        }
    }

    public static void showNotification(Context context, boolean show)
    {
        // The application context is used for the system service and the PendingIntent instead of
        // the caller's context.
        context = context.getApplicationContext();
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // This same id is used both to post and to cancel, so the two branches below stay paired.
        int resId = SPResourseKit.getResId(context, "layout", "sportal_activity_notification");

        if (show) {
            PortalSession session = PortalSession.instance(context.getApplicationContext());

            // When the policy disables notifications, show=true does nothing and any notification
            // already posted stays.
            if( session.userdata().policy.pkgappNotifyEnable ) {
                // action
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(context, SPNotificationActivity.class);
                // Below API 21 the flags bring an existing instance to the top and clear what is
                // above it; from 21 on, FLAG_ACTIVITY_NEW_DOCUMENT opens the activity as its own
                // document task.
                intent.setFlags(Build.VERSION.SDK_INT < 21 ?
                        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED :
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                // Request code 0 with FLAG_UPDATE_CURRENT means each call updates the same
                // PendingIntent instead of creating a new one.
                PendingIntent piIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);

                SPNotifyManager.notifyMsg(context, notifyMgr, resId, piIntent);
            }
        }
        else {
            // Hiding cancels regardless of the policy flag.
            notifyMgr.cancel(resId);
        }
    }
}
