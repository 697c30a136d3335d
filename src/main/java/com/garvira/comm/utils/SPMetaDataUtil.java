package com.garvira.comm.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the manifest meta-data the host app gives the portal's screens.
 */
public class SPMetaDataUtil {

    /** The activity's meta-data value under key (as text), or defValue when it has none. */
    public static String readActivityValue(Activity activity, String key, String defValue) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(key)) {
                Object value = metaData.get(key);
                return value == null ? defValue : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not declared: the default applies
        }
        return defValue;
    }
}
