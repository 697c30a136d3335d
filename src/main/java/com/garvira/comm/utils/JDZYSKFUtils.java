package com.garvira.comm.utils;

import android.content.Context;

import java.util.Map;

/**
 * Device identity for the SKF smart-card OEM build: the card binds to the portal's own device id,
 * which is reported as the IMEI.
 */
public class JDZYSKFUtils {
    public static String genDev(Context ctx) {
        Map<String, String> info = SPDeviceUtil.getDeviceInfo(ctx);
        String devid = info.get("devid");
        return devid == null ? "" : devid.toUpperCase(java.util.Locale.ENGLISH);
    }
}
