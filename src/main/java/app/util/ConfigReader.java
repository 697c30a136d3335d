package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the settings the app carries in its manifest meta-data (INDUSTRY_TYPE, NPNS_ONLY_TCP, ...).
 */
public final class ConfigReader {
    private ConfigReader() {
    }

    public static Bundle metaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /** The value as text, or "" when absent. */
    public static String readConfig(Context context, String key) {
        Bundle meta = metaData(context);
        Object value = meta == null ? null : meta.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The value as a number, or 0 when absent or not a number. */
    public static int getInt(Context context, String key) {
        String value = readConfig(context, key).trim();
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
