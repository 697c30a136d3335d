/*
 * Checks a downloaded APK against the server's hash and then either installs it or discards it.
 * The parent task computes the MD5 over tempFile in the background and delivers it to
 * onPostExecute. On a match, the app is either installed straight from the app info with status 6
 * synced, or the task is handed to CopyAndInstallRunnable on a new thread, which moves tempFile to
 * downloadFile before installing. On a mismatch, tempFile is deleted, a toast is shown and status
 * 108 is reported through the listener.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.service.AppDownloadService;

import app.device.monitor.FenceToast;
import app.install.util.AppUtil2;
import app.logging2.Logger;

import java.io.File;

/**
 * 下载完成，开始安装/hash
 */
public class ApkInstallTask extends FileHashTask {
	public final static String TAG = ApkInstallTask.class.getSimpleName();
	public File tempFile, downloadFile;
	public AppInfo appInfo;
	public AppDownloadService.OnAppDownloadListener callback;
	public String serverHash;

	/**
	 * The same file is stored as both tempFile and the inherited file, so the hash is taken over
	 * the temporary copy, not over downloadFile.
	 */
	public ApkInstallTask(Context context, File downloadFile, File file, String serverHash,
                          AppInfo appInfo, AppDownloadService.OnAppDownloadListener callback) {
		this.context = context;
		this.tempFile = file;
		this.downloadFile = downloadFile;
		this.file = file;
		this.serverHash = serverHash;
		this.appInfo = appInfo;
		this.callback = callback;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Static accessors through which CopyAndInstallRunnable reads this task's state from its
	 * worker thread.
	 */
	public static File getTempFile(ApkInstallTask task) {
		return task.tempFile;
	}

	public static File getDownloadFile(ApkInstallTask task) {
		return task.downloadFile;
	}

	public static AppDownloadService.OnAppDownloadListener getCallback(ApkInstallTask task) {
		return task.callback;
	}

	public static AppInfo getAppInfo(ApkInstallTask task) {
		return task.appInfo;
	}

	@Override
	public void onPostExecute(Object object) {
		String localFileHash = (String) object;
		Logger.logDebug(TAG, "========server file hash=======" + serverHash
				+ "      local file hash: " + localFileHash);
		// An empty or null server hash never allows installation, even when the local hash is also
		// empty.
		boolean bInstall = (!TextUtils.isEmpty(serverHash) && serverHash
				.equals(localFileHash));

		if (context != null && appInfo != null) {
			if (bInstall) { // 安装apk
				if (EmmInternal.isInternationalAdminActive()) {
					// 安装成功上报状态
					Context context2 = context.getApplicationContext();
					AppUtil2.installAppFromInfo(context2, appInfo);
					AppUtil2.syncAppStatus(context2, appInfo.appId + "", 6);
				} else {
					Logger.logDebug(TAG,
							"====moveAndInstallApp====mTempApkFile:"
									+ tempFile.getAbsolutePath()
									+ "   mDownloadFile: "
									+ downloadFile.getAbsolutePath());
                    Thread thread = new Thread(new CopyAndInstallRunnable(this));
                    thread.start();
				}
			} else {
				Logger.logDebug(TAG,
						"====下载到本地的fileHash与服务器端的fileHash不一致，删除文件，弹出提示====");
				if (tempFile != null && tempFile.exists()) {
					boolean delete = tempFile.delete();
					Logger.logDebug(TAG,
							"====temp file delete result====" + delete);
					FenceToast.showText(context, context.getString(R.string.obvivex_app_download_app_exception));

					if (callback != null) { // 上报下载失败
						callback.notifyStatusChanged(108, appInfo.appId + "");
					}
				}
			}
		}

	}

}
