package app.util;

import android.content.Context;
import android.provider.Telephony;

import app.activation.EmmCore;

/**
 * The default SMS app, which receives and stores the messages the SMS policies watch.
 */
public final class SmsUtils {
    private SmsUtils() {
    }

    /** Package of the default SMS app, or "" when there is none. */
    public static String getDefaultSmsPackage() {
        Context context = EmmCore.getAppContext();
        if (context == null) {
            return "";
        }
        String pkg = Telephony.Sms.getDefaultSmsPackage(context);
        return pkg == null ? "" : pkg;
    }

    /** The app that receives incoming SMS: the default SMS app. */
    public static String getSmsReceiverPackage() {
        return getDefaultSmsPackage();
    }
}
