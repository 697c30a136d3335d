/*
 * Receives the result of the asynchronous enterprise SDK install that AppInstallThread starts.
 * Success is only logged. On failure, the APK goes to AppUtil2.deployAppInstall with the thread's
 * appId and versionCode but with the package name the callback reports.
 */
package app.install.util;

import static app.install.util.AppUtil2.LOG_TAG;

import app.logging2.Logger;
import app.permission.XiaomiEnterpriseManager;

final class XiaomiInstallListener extends XiaomiEnterpriseManager.XiaomiInstallCallbackAdapter {
    final AppInstallThread appInstallThread;

    XiaomiInstallListener(AppInstallThread appInstallThread) {
        this.appInstallThread = appInstallThread;
    }

    @Override
    public void onInstallResult(String packageName, boolean success, String errMsg) {
        if (success) {
            Logger.logDebug(LOG_TAG, "installXiaomiEnterpriseSDKApp__succeed" + errMsg);
            return;
        }
        Logger.logDebug(LOG_TAG, "installXiaomiEnterpriseSDKApp__failed" + errMsg);
        AppInstallThread appInstallThread = this.appInstallThread;
        AppUtil2.deployAppInstall(appInstallThread.context, appInstallThread.appId, packageName, appInstallThread.versionCode);
    }
}
