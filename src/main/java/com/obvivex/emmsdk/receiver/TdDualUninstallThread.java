/*
 * Waits five seconds on its own thread, then passes the given package name to
 * TdDualPolicy.addAppToUninstallList with the stored context.
 */
package com.obvivex.emmsdk.receiver;

import android.content.Context;

import app.logging2.Logger;
import app.appmanage.TdDualPolicy;

public final class TdDualUninstallThread extends Thread {

    private final PackageInstallReceiver receiver;
    private final Context context;
    private final String packageName;

    public TdDualUninstallThread(PackageInstallReceiver receiver,
                                 Context context, String packageName) {
        this.receiver = receiver;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        super.run();
        // 开启线程，将mdm包名加入到自动卸载列表
        try {
            // If the sleep is interrupted, the catch only logs, so the package is never added and
            // nothing retries it.
            Thread.sleep(5 * 1000);
            TdDualPolicy.addAppToUninstallList(context, packageName);
            Logger.logDebug("PackageInstallReceiver", "add td-dual uninstall list");
        } catch (InterruptedException e) {
            Logger.logDebug("PackageInstallReceiver", "add td-dual uninstall list exception:" + e);
        }

    }
}
