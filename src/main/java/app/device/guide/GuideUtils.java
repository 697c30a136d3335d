package app.device.guide;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

import app.api.ManagerFactory;
import app.logging2.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class GuideUtils {
    public static String getCurrentDate() {
        // Uses the default time zone and locale, giving a four-digit year, then two-digit month
        // and day.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    // true when usage access is granted or cannot be checked on this device
    public static boolean hasUsageAccess(Context context) {
        try {
            // 65536 is MATCH_DEFAULT_ONLY; if no settings screen can grant usage access, the
            // method returns true.
            if (Build.VERSION.SDK_INT >= 21 && context.getPackageManager()
                    .queryIntentActivities(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 65536).size() > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                // Interval 4 is INTERVAL_BEST over all time up to now; an empty result is read as
                // access not granted.
                List<UsageStats> list = ((UsageStatsManager) context.getSystemService("usagestats"))
                        .queryUsageStats(4, 0L, currentTimeMillis);
                return list != null && !list.isEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn("GuideUtil", "usageStatOpen:" + e);
        }
        return true;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static Intent newTaskIntent() {
        Intent intent = new Intent();
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a non-activity
        // context.
        intent.setFlags(268435456);
        return intent;
    }

    public static String getHomePackage(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // The activity info is null-checked, but info itself is used directly.
        ActivityInfo activityInfo = info.activityInfo;
        if (activityInfo == null) {
            return null;
        }
        // "android" is the system resolver shown when no default launcher is set
        if (activityInfo.packageName.equals("android")) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * Unlike canResolveIntent, any matching activity counts here, not just a resolved default.
     */
    public static boolean hasActivityFor(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    public static boolean startGuide(Context context) {
        try {
            if (!ManagerFactory.getGuideManager().isAllGuideComplete()) {
                Intent intent = new Intent();
                intent.setAction("com.nq.emm.action.startGuide");
                // 32 is FLAG_INCLUDE_STOPPED_PACKAGES; the intent names only an action, so any
                // handler of it may be started.
                intent.addFlags(32);
                intent.addFlags(268435456);
                context.getApplicationContext().startActivity(intent);
                // True only when the guide is unfinished and the start call did not throw; any
                // exception gives false.
                return true;
            }
        } catch (Exception e) {
            Logger.warn("GuideUtil", "===startGuide exception===" + e);
        }
        return false;
    }
}
