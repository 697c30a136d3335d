package app.policy.violation;

import android.content.Context;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import app.logging2.Logger;
import app.task2.OrderExecutor;

/**
 * Keeps the server's copy of the device's identifying state (IMSI, SD card, IP, root) current:
 * when AlarmSettings sees a change on a registered device, the new values are saved and the
 * device information is synchronised (action 3002).
 */
public final class SyncManager {
    public static final String TAG = "SyncManager";
    public static final int ACTION_SYNC_DEVICE_INFO = 3002;
    public static final SyncManager INSTANCE = new SyncManager();

    public Context context;

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    /** Remembers the context and catches up on changes made while the client was not running. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        startSync(this.context);
    }

    public void startSync(Context context) {
        if (!AlarmSettings.isEnabled()) {
            return;
        }
        AlarmSettings settings = AlarmSettings.getInstance(context);
        if (settings.hasChanged()) {
            Logger.logDebug(TAG, "device state changed, syncing");
            settings.syncChanges();
            OrderExecutor.execute(context, new NextActionInfo(ACTION_SYNC_DEVICE_INFO));
        }
    }
}
