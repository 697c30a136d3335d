/*
 * Runs the follow-up work after a package removal on its own thread: it waits two seconds, reads
 * the stored disable type and, unless that type is -1, sends it as a control command through
 * RemoteControlHelper.
 */
package com.obvivex.emmsdk.receiver;

import android.content.Context;

import app.prefs2.EmmPrefs;
import app.logging2.Logger;
import app.push.command.RemoteControlHelper;

public final class McmDisableThread extends Thread {

    private final PackageInstallReceiver receiver;
    private final Context context;

    public McmDisableThread(PackageInstallReceiver receiver,
                            Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        // 开启线程，进行卸载mcm后的操作
        try {
            Thread.sleep(2 * 1000);
            int disableType = EmmPrefs.getDisableMcmType();
            Logger.logDebug("PackageInstallReceiver", " Package installReceiver  : disable mcm type " + disableType);
            // A stored type of -1 skips the command, and an interrupted sleep also skips it,
            // because the catch only logs.
            if (-1 != disableType) {
                RemoteControlHelper.getInstance(context).sendMcmControl("", disableType);
            }
        } catch (InterruptedException e) {
            Logger.logError("PackageInstallReceiver", "exception:" + e);
        }

    }
}
