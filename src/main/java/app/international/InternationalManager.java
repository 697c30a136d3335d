package app.international;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import app.activation.EmmCore;
import app.logging2.Logger;
import device.policy.DevicePolicyHelper;

/**
 * The international edition's default restriction: as device owner, the system apps of the
 * restricted groups (app markets, browsers) are hidden after activation, and a group can be given
 * back when the server removes it from the policy.
 */
public final class InternationalManager {
    public static final String TAG = "InternationalManager";
    public static final String GROUP_MARKET = "market";
    public static final String GROUP_BROWSER = "browser";
    /** The groups restricted by default. */
    public static final String[] DEFAULT_GROUPS = {GROUP_MARKET};

    public static final InternationalManager INSTANCE = new InternationalManager();

    public static InternationalManager getInstance() {
        return INSTANCE;
    }

    public void handleDefaultRestrict() {
        Context context = EmmCore.getAppContext();
        if (context == null || !DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            return;
        }
        for (String group : DEFAULT_GROUPS) {
            for (String pkg : systemApps(context, group)) {
                DevicePolicyHelper.getInstance().setAppHidden(context, pkg, true);
                Logger.logDebug(TAG, "restricted " + group + " app " + pkg);
            }
        }
    }

    /** Shows the system apps of the group again. */
    public void enableSystemApp(String groupType) {
        Context context = EmmCore.getAppContext();
        if (context == null || !DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
            return;
        }
        for (String pkg : systemApps(context, groupType)) {
            DevicePolicyHelper.getInstance().setAppHidden(context, pkg, false);
        }
    }

    public static List<String> systemApps(Context context, String group) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (GROUP_BROWSER.equals(group)) {
            intent.addCategory(Intent.CATEGORY_APP_BROWSER);
        } else if (GROUP_MARKET.equals(group)) {
            intent.addCategory(Intent.CATEGORY_APP_MARKET);
        } else {
            return new ArrayList<>();
        }
        List<String> result = new ArrayList<>();
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_UNINSTALLED_PACKAGES);
        for (ResolveInfo info : list) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && !result.contains(app.packageName)) {
                result.add(app.packageName);
            }
        }
        return result;
    }
}
