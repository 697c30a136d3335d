package app.shared.sn;

import com.branoro.serviceno.SNDBUpgradeCallBack;

import serviceno.storage.ServiceNoDatabaseHelper;

/**
 * The service-number database as the application sees it: its schema version and the callback run
 * after it was upgraded (the app copies service-number data over from IM there).
 */
public final class SNDBManager {
    public static volatile SNDBUpgradeCallBack upgradeCallback;

    private SNDBManager() {
    }

    public static void registerUpgradeCallback(SNDBUpgradeCallBack callback) {
        upgradeCallback = callback;
    }

    public static SNDBUpgradeCallBack getDBUpgradeCallBack() {
        return upgradeCallback;
    }

    public static int getDbVersion() {
        return ServiceNoDatabaseHelper.databaseVersion;
    }
}
