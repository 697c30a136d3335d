package emm.sdk.core.device.feature;

import android.content.Context;

import app.logging2.Logger;
import device.admin.DeviceOwnerManager;

/**
 * The multi-user feature (Android 7 on): {@link #init(Context)} keeps the application context,
 * {@link #start()} connects, off the calling thread, to the device-owner service of the managed
 * user through {@link DeviceOwnerManager}.
 */
public final class UserFeatureService {
    private static final String TAG = "UserFeatureService";
    private static Context appContext;

    private UserFeatureService() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void start() {
        final Context context = appContext;
        if (context == null) {
            Logger.logDebug(TAG, "start before init");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object service = DeviceOwnerManager.getInstance(context).bindDeviceOwnerService();
                Logger.logDebug(TAG, "user feature service bound: " + (service != null));
            }
        }, TAG).start();
    }
}
