/*
 * Decides before a download whether the app file already on disk can be reused. onPreExecute fixes
 * the file type, target directory and file name on the AppInfo and points file at the expected
 * location. The parent then hashes that file, and onPostExecute starts AppDownloadService when the
 * hash is empty or differs from appInfo.fileHash. When the hash matches and the file is an APK,
 * the app is registered in the core app map by package name and installed directly.
 */
package app.download.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.service.AppDownloadService;

import app.activation.EmmCore;
import app.install.util.AppUtil2;
import app.logging2.DeviceConstants;
import app.logging2.Logger;
import app.storage.paths.DownloadDirectory;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 负责下载前的准备工作：本地文件hash与服务器不一致时启动下载服务
 */
public class PrepareDownloadTask extends FileHashTask {
    public static final String TAG = PrepareDownloadTask.class.getSimpleName();

    public AppInfo appInfo;

    public boolean update;

    public PrepareDownloadTask(Context context, AppInfo appInfo,
                               boolean update) {
        this.appInfo = appInfo;
        this.context = context;
        this.update = update;

    }

    @Override
    public void onPostExecute(Object object) {
        String localFileHash = (String) object;

        if (appInfo != null && context != null) {
            boolean startDownload = TextUtils.isEmpty(localFileHash) || !localFileHash.equals(appInfo.fileHash);
            if (startDownload) {
                Intent intent = new Intent(context, AppDownloadService.class);
                intent.putExtra("appInfo", appInfo);
                intent.putExtra("action", 1);
                intent.putExtra("isUpdate", update);
                context.startService(intent);
            } else if (appInfo.fileType == 1) {
                Logger.logDebug(TAG, "apk file already exists,appId:" + appInfo.appId);
                Map<String, AppInfo> map = EmmCore.getAppInfoMap();
                map.put(appInfo.packageName, appInfo);

                Context context2 = context.getApplicationContext();
                AppUtil2.installAppFromInfo(context2, appInfo);
            }
        }
    }

    @Override
    public void onPreExecute() {
        if (appInfo != null) {
            // Any app with a package name is treated as an APK, overriding the file type sent by
            // the server.
            if (!TextUtils.isEmpty(appInfo.packageName)) {
                appInfo.fileType = 1;
            }

            String fileDir;
            if (appInfo.fileType == 2) {
                fileDir = DeviceConstants.safeLauncherBgDir;
            } else if (appInfo.fileType == 1) {
                fileDir = DownloadDirectory.downloadPath;
            } else if (appInfo.fileType == 3) {
                fileDir = DeviceConstants.mdmBgDownloadDir;
            } else {
                fileDir = DeviceConstants.mdmDownloadDir;
            }

            if (TextUtils.isEmpty(appInfo.filePath)) {
                appInfo.filePath = fileDir;
            }

            // A name that is empty or would resolve outside fileDir is replaced by one built from
            // the app id, version code, package name, URL and file type.
            if (TextUtils.isEmpty(appInfo.fileName) || !isInsideDir(fileDir, appInfo.fileName)) {
                appInfo.fileName = AppUtil2.buildApkFileName(String.valueOf(appInfo.appId), appInfo.versionCode, appInfo.packageName, appInfo.url, appInfo.fileType);
            }

            File fileParentPath = new File(appInfo.filePath);
            if (!fileParentPath.isDirectory()) {
                fileParentPath.mkdirs();
            }

            // The file is located under fileDir, not under appInfo.filePath, so a server-supplied
            // filePath only affects which directory gets created.
            String fileName = fileDir + appInfo.fileName;
            file = new File(fileName);

        }

    }

    /**
     * Compares canonical paths so that '..' segments and symbolic links are resolved, and appends
     * a separator so that /a/bc does not pass as inside /a/b. For dir /a/b/ and name ../c.apk the
     * target is /a/c.apk, which lacks the /a/b/ prefix and is rejected. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir + name).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
