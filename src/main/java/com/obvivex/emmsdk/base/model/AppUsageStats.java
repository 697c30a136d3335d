package com.obvivex.emmsdk.base.model;

/**
 * How one app was used over the reported period (AppUsageStatsRequest): time in the foreground
 * in milliseconds, launches, and mobile and Wi-Fi traffic in bytes.
 */
public class AppUsageStats {

    public String pkgName;

    public String appName;

    public String version;

    public String vendor;

    public long usageDuration;

    public int usageCount;

    public long mobileData;

    public long wifiData;
}
