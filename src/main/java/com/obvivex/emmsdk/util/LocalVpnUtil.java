package com.obvivex.emmsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.localVpn.NetAccessControlModel;
import com.obvivex.emmsdk.base.model.localVpn.NetAccessLogModel;
import com.obvivex.emmsdk.service.LocalVpnService;

import app.logging2.Logger;
import app.prefs.DateUtil2;
import app.prefs2.LocalVpnState;
import h.b0.f.d.policy.PolicyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the local VPN: which apps are browsers, which of them the VPN filters, the net
 * access control policy in force, and the access log that LocalVpnLogRequest reports.
 */
public final class LocalVpnUtil {
    private static final String TAG = "LocalVpnUtil";

    /** Accesses not yet reported. */
    private static final List<NetAccessLogModel> pendingLogs = new ArrayList<>();
    /** Accesses handed to the last report, removed once it went out (removePutPostLogs). */
    private static final List<NetAccessLogModel> postedLogs = new ArrayList<>();

    private LocalVpnUtil() {
    }

    /** Packages of every installed app that opens web links. */
    public static List<String> getBrowserPackageNames(Context context) {
        List<String> packages = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                String pkg = info.activityInfo == null ? null : info.activityInfo.packageName;
                if (!TextUtils.isEmpty(pkg) && !packages.contains(pkg)) {
                    packages.add(pkg);
                }
            }
        }
        return packages;
    }

    /**
     * The browsers whose traffic the local VPN filters: those signed like this app. The list is
     * new on each call, so callers may add to it.
     */
    public static List<String> getFiltrableAppList(Context context) {
        List<String> filtrable = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : getBrowserPackageNames(context)) {
            if (pm.checkSignatures(context.getPackageName(), pkg) == PackageManager.SIGNATURE_MATCH) {
                filtrable.add(pkg);
            }
        }
        return filtrable;
    }

    /** True while the user has allowed the local VPN and its tunnel is up. */
    public static boolean isLocalVpnEnabled(Context context) {
        LocalVpnService service = LocalVpnService.sLocalVpnService;
        return LocalVpnState.isEnableLocalVpn() && service != null && service.vpn != null;
    }

    /** The net access control policy of the latest flow number, or null when there is none. */
    public static NetAccessControlModel getNetAccessControlModel(Context context) {
        String flowNum = LocalVpnState.getLocalVpnLatestPolicyFlowNum();
        if (TextUtils.isEmpty(flowNum)) {
            return null;
        }
        List<NetAccessControlModel> models = PolicyUtil.getNetAccessControlHistory(context, flowNum);
        return models == null || models.isEmpty() ? null : models.get(0);
    }

    /** Records one access seen by the tunnel. */
    public static void addNetAccessLog(String url, String policyId) {
        NetAccessLogModel log = new NetAccessLogModel();
        log.url = url;
        log.policyId = policyId;
        log.accessTime = DateUtil2.formatNow();
        synchronized (pendingLogs) {
            pendingLogs.add(log);
        }
    }

    /** The accesses to report; they stay stored until removePutPostLogs. */
    public static List<NetAccessLogModel> getNetAccessLogs(Context context) {
        synchronized (pendingLogs) {
            postedLogs.clear();
            postedLogs.addAll(pendingLogs);
            Logger.logDebug(TAG, "net access logs: " + postedLogs.size());
            return new ArrayList<>(postedLogs);
        }
    }

    /** Drops the accesses that the last report carried. */
    public static void removePutPostLogs(Context context) {
        synchronized (pendingLogs) {
            pendingLogs.removeAll(postedLogs);
            postedLogs.clear();
        }
    }
}
