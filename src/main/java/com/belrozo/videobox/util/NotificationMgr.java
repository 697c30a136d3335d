package com.belrozo.videobox.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Takes the messenger's notifications off the status bar: those of one chat session (tagged with
 * its id) or the contact-request notification.
 */
public final class NotificationMgr {

    /** The id of the messenger's notifications; each session's carries the session id as tag. */
    public static final int NOTIFICATION_ID_MESSENGER = 0x5A10;
    /** The id of the contact-request notification. */
    public static final int NOTIFICATION_ID_CONTACT_REQUEST = 0x5A11;

    private NotificationMgr() {
    }

    private static NotificationManager manager(Context context) {
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void cancelSessionNotification(Context context, String sessionId) {
        NotificationManager manager = manager(context);
        if (manager != null) {
            manager.cancel(sessionId, NOTIFICATION_ID_MESSENGER);
        }
    }

    /** Takes the contact-request notification away. */
    public static void cancelNotification(Context context) {
        NotificationManager manager = manager(context);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID_CONTACT_REQUEST);
        }
    }
}
