package app.xiaomi;

import android.content.Context;

import app.permission.XiaomiEnterpriseManager;

/**
 * Whether apps can be managed through the MIUI enterprise service on this device.
 */
public class XiaomiEnterpriseUtil {
    public static boolean isXiaomiEnterpriseSupported(Context context) {
        return context != null && XiaomiEnterpriseManager.isSupported();
    }
}
