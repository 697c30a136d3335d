package com.obvivex.emmsdk.component.push.processor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.obvivex.emmsdk.base.model.LauncherInfo;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import app.device.monitor.GsonUtil;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.policy.violation.LauncherPolicy;
import app.push.command.PushJsonUtil;
import h.b0.f.d.policy.PolicyUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Push commands 43, 44 and 59: the launcher policy (push "launcher", a LauncherInfo). The policy
 * becomes LauncherPolicy's, its settings and apps are written to the safe launcher's tables
 * (SAFE_LAUNCHER_SET, SAFE_LAUNCHER_APP), the launcher in place before is kept in the policy
 * history (its "package,class", which the policy's withdrawal restores), and a launcher the policy
 * allows becomes the default one.
 */
public final class LauncherProcessor extends PushProcessor {

    public LauncherProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        String launcher = pushModel.getLauncher();
        LauncherInfo info = GsonUtil.jsonToBean(launcher, LauncherInfo.class);
        if (info == null) {
            Logger.logDebug(tag, "no launcher policy: " + launcher);
            return resultFailure;
        }
        try {
            JSONArray apps = new JSONObject(launcher).optJSONArray("appList");
            AppInfo[] list = apps == null ? null : PushJsonUtil.parseAppInfos(apps.toString());
            info.appList = list == null ? new ArrayList<AppInfo>() : new ArrayList<>(Arrays.asList(list));
        } catch (Exception e) {
            Logger.logError(tag, "launcher apps: " + e);
            return resultFailure;
        }
        LauncherPolicy.getInstance().setInfo(info);

        String flowNum = pushModel.getFlownum();
        PackageManager pm = context.getPackageManager();
        ResolveInfo home = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY);
        if (home != null && home.activityInfo != null) {
            PolicyUtil.addLauncherHistory(context, flowNum, home.activityInfo.packageName + "," + home.activityInfo.name);
        }

        ContentResolver resolver = context.getContentResolver();
        resolver.delete(ProviderUris.LAUNCHER_CONFIG, null, null);
        resolver.delete(ProviderUris.LAUNCHER_APPS, null, null);
        ContentValues set = new ContentValues();
        set.put("UUID", flowNum);
        set.put("ALLOW_LAUNCHER", info.getAllowLauncher());
        set.put("REQ_AUTH_WHEN_ACCESS_OTHER_APPS", info.getReqAuthWhenAccessOtherApps());
        set.put("REQ_AUTH_WHEN_ACCESS_MDM", info.getReqAuthWhenAccessMdm());
        set.put("PASSWORD", info.getPassword());
        set.put("APP_URL", info.getAppUrl());
        set.put("ALLOW_NOTIFICATION_BAR", info.getAllowNotificationBar());
        set.put("ALLOW_UNINSTALL_APP_FROM_MDM", info.getAllowUninstallAppFromMdm());
        set.put("VERSION", info.getVersion());
        resolver.insert(ProviderUris.LAUNCHER_CONFIG, set);
        for (AppInfo app : info.appList) {
            ContentValues row = new ContentValues();
            row.put("UUID", flowNum);
            row.put("APP_NAME", app.appName);
            row.put("APP_PACKAGE_NAME", app.packageName);
            resolver.insert(ProviderUris.LAUNCHER_APPS, row);
        }

        if (LauncherPolicy.getInstance().isLauncherAllowed()) {
            Intent main = AppUtil2.findLauncherIntent(pm, info.getPkgName());
            if (main != null) {
                AppUtil2.setDefaultLauncher(context, info.getPkgName(), main.getComponent().getClassName());
            }
        }
        return resultSuccess;
    }
}
