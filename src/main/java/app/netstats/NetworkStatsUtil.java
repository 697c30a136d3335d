package app.netstats;

import android.annotation.TargetApi;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import app.activation.EmmCore;
import app.activation.SdkApiImpl;
import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.netstats.model.AppTraffic;
import app.prefs.DateUtil2;
import app.prefs.SystemAppsUtils;
import app.util.UsageStatsUtils;

import java.util.ArrayList;
import java.util.List;

public final class NetworkStatsUtil {
    /**
     * Returns total sent plus received bytes. Below API 23 (no NetworkStatsManager) and on any
     * query failure it returns 0, so 0 does not separate "no traffic" from "failed".
     */
    @TargetApi(23)
    public static long getDeviceTraffic(int networkType, String subscriberId, long startTime, long endTime) {
        if (Build.VERSION.SDK_INT < 23) {
            return 0L;
        }
        NetworkStatsManager networkStatsManager = EmmCore.getAppContext().getSystemService(NetworkStatsManager.class);
        try {
            NetworkStats.Bucket bucket = networkStatsManager.querySummaryForDevice(networkType, subscriberId, startTime, endTime);
            return bucket.getTxBytes() +  bucket.getRxBytes();
        } catch (Exception ex) {
            Logger.logError("NetworkStatsUtil", "queryDetailsByUid error" + ex.toString());
        }
        return 0;
    }

    @TargetApi(23)
    public static long getUidTraffic(int networkType, String subscriberId, long startTime, long endTime, int uid) {
        if (Build.VERSION.SDK_INT < 23) {
            return 0L;
        }
        NetworkStatsManager networkStatsManager = EmmCore.getAppContext().getSystemService(NetworkStatsManager.class);
        NetworkStats networkStats = null;
        long bytes = 0;
        try {
            networkStats = networkStatsManager.querySummary(networkType, subscriberId, startTime, endTime);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            do {
                networkStats.getNextBucket(bucket);
                int appUid = bucket.getUid();
                if (uid == appUid) {
                    bytes += bucket.getRxBytes() + bucket.getTxBytes();
                }
            } while (networkStats.hasNextBucket());
        } catch (Exception ex) {
            Logger.logError("NetworkStatsUtil", "queryDetailsByUid error" + ex.toString());
        } finally {
            // The stats object is closed on every path, including failure.
            if (networkStats != null) {
                networkStats.close();
            }
        }
        return bytes;
    }

    /**
     * Returns 0 without querying when usage access is not granted. Mobile totals are scoped to the
     * current SIM's subscriber id.
     */
    public static long getMobileTotalTraffic(long startTime, long endTime) {
        if (!UsageStatsUtils.checkUsageAccess(SdkApiImpl.appContext)) return 0;
        return getDeviceTraffic(ConnectivityManager.TYPE_MOBILE, DeviceInfo2.getSubscriberId(EmmCore.getAppContext()), startTime, endTime);
    }

    public static long getWifiTotalTraffic(long startTime, long endTime) {
        if (!UsageStatsUtils.checkUsageAccess(SdkApiImpl.appContext)) return 0;
        return getDeviceTraffic(ConnectivityManager.TYPE_WIFI, "", startTime, endTime);
    }

    /**
     * The per-uid variants do not check usage access themselves.
     */
    public static long getMobileUidTraffic(long startTime, long endTime, int uid) {
        return getUidTraffic(ConnectivityManager.TYPE_MOBILE, DeviceInfo2.getSubscriberId(EmmCore.getAppContext()), startTime, endTime, uid);
    }

    public static long getWifiUidTraffic(long startTime, long endTime, int uid) {
        return getUidTraffic(ConnectivityManager.TYPE_WIFI, "", startTime, endTime, uid);
    }

    /**
     * Returns null without usage access; otherwise it returns a list, possibly empty. Each
     * non-system package costs two full bucket scans. Any exception ends the loop and returns the
     * records gathered so far. recordTime is when the record was made, not the queried window.
     */
    public static List<AppTraffic> getAppTrafficList(long startTime, long endTime) {
        if (!UsageStatsUtils.checkUsageAccess(SdkApiImpl.appContext)) return null;
        List<PackageInfo> packageInfoList = SystemAppsUtils.getNonSystemPackages(SdkApiImpl.appContext);
        PackageManager pm = SdkApiImpl.appContext.getPackageManager();
        List<AppTraffic> trafficList = new ArrayList<>();

        try {
            for (PackageInfo info: packageInfoList) {
                int uid = info.applicationInfo.uid;
                long mobileUidTraffic = getMobileUidTraffic(startTime, endTime, uid);
                long wifiUidTraffic = getWifiUidTraffic(startTime, endTime, uid);

                AppTraffic appTraffic = new AppTraffic();
                appTraffic.mobileTraffic = mobileUidTraffic;
                appTraffic.wifiTraffic = wifiUidTraffic;
                appTraffic.packageName = info.packageName;
                appTraffic.appName = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(info.packageName, 0)));
                appTraffic.endTime = DateUtil2.formatNow();
                trafficList.add(appTraffic);
            }
        } catch (Exception ex) {
            Logger.logError("NetworkStatsUtil", "queryAppsDetais error" + ex.toString());
        }
        return trafficList;
    }
}
