package app.monitor;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.im.auth.ImAuthManager;
import app.logging2.Logger;

/**
 * Watches which app is in front (from the usage events) while the Huawei plugin manages the
 * device. When WeChat comes to the front without the IM authorisation period running, the user is
 * sent back to the home screen. originalPkgName is the app a container last reported as opened.
 */
public final class WeChatTopActivityMonitor {
    public static final String TAG = "WeChatTopActivityMonitor";
    public static final String WECHAT = "com.tencent.mm";
    public static final long INTERVAL = 2000L;
    public static final WeChatTopActivityMonitor INSTANCE = new WeChatTopActivityMonitor();

    public volatile String originalPkgName;
    public volatile String topPackageName;
    public Context context;
    public Handler handler;
    public boolean running;

    public static WeChatTopActivityMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /** Starts the periodic check (no-op when already running or not initialised). */
    public synchronized void start4() {
        if (running || context == null) {
            return;
        }
        running = true;
        handler.post(check);
    }

    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(check);
        }
    }

    public final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            String top = readTopPackage();
            if (top != null) {
                topPackageName = top;
            }
            if (WECHAT.equals(topPackageName) && !ImAuthManager.getInstance().isEnabledFor(context, WECHAT)) {
                Logger.logInfo(TAG, "WeChat in front without authorisation");
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(home);
                } catch (Exception e) {
                    Logger.logError(TAG, "home: " + e);
                }
                topPackageName = null;
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    /** The package of the last activity moved to the front in the past minute, or null. */
    public String readTopPackage() {
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usm == null) {
                return null;
            }
            long now = System.currentTimeMillis();
            UsageEvents events = usm.queryEvents(now - 60000L, now);
            UsageEvents.Event event = new UsageEvents.Event();
            String top = null;
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    top = event.getPackageName();
                }
            }
            return top;
        } catch (Exception e) {
            return null;
        }
    }
}
