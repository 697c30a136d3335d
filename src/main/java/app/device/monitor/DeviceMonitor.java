package app.device.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.policy.violation.SyncManager;

/**
 * The security module's watch on the device: every ten minutes it looks for changes of the SIM
 * (IMSI), SD card, address and root state and, on a registered device, reports them.
 */
public final class DeviceMonitor {
    public static final long INTERVAL = 10 * 60 * 1000L;
    public static Handler handler;
    public static Runnable tick;

    private DeviceMonitor() {
    }

    public static synchronized void startMonitor(final Context context) {
        if (tick != null) {
            return;
        }
        final Context app = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        tick = new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SyncManager.getInstance().startSync(app);
                    }
                }, "DeviceMonitor").start();
                synchronized (DeviceMonitor.class) {
                    if (tick == this) {
                        handler.postDelayed(this, INTERVAL);
                    }
                }
            }
        };
        handler.post(tick);
    }

    public static synchronized void stopMonitor() {
        if (handler != null && tick != null) {
            handler.removeCallbacks(tick);
        }
        tick = null;
    }
}
