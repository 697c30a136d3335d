/*
 * Runs on a worker thread started by ApkInstallTask. It moves the hash-checked temp file to its
 * download location. Only if the move succeeds does it report status 105 to the listener, install
 * the app and sync status 6; a failed move reports nothing.
 */
package app.download.task;

import app.install.util.AppUtil2;
import app.install.util.FileUtil2;
import app.logging2.Logger;

/**
 * 在线程中拷贝下载的apk文件，完成后上报状态。
 */
public final class CopyAndInstallRunnable implements Runnable {

    private final ApkInstallTask task;

    /**
     * Creates a new instance of CopyAndInstallRunnable.
     */
    public CopyAndInstallRunnable(ApkInstallTask task) {
        this.task = task;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        boolean result = FileUtil2.moveFile(ApkInstallTask.getTempFile(task), ApkInstallTask.getDownloadFile(task));
        Logger.logDebug(ApkInstallTask.getTag(), "====拷贝完成，回调下载完成的状态，开始安装，上报下载成功的状态====");
        if (result) {
            // 下载成功时上报的
            if (ApkInstallTask.getCallback(task) != null) {
                // The listener is optional, but appInfo is dereferenced here; ApkInstallTask only
                // starts this runnable after checking that appInfo is non-null.
                ApkInstallTask.getCallback(task).notifyStatusChanged(105, ApkInstallTask.getAppInfo(task).appId + "");
            }
            AppUtil2.installAppFromInfo(task.context.getApplicationContext(), ApkInstallTask.getAppInfo(task));
            AppUtil2.syncAppStatus(task.context.getApplicationContext(), ApkInstallTask.getAppInfo(task).appId + "", 6);
        }
    }
}
