/*
 * Keeps a backup of the shell APK in a private folder and reinstalls the shell package when it is
 * missing. startPeriodicCheck starts periodicTask, which calls scheduleInstall every minute on the
 * main looper. scheduleInstall posts installTask five seconds later unless one is pending, tracked
 * by the shared scheduled flag that installTask clears when done. installTask installs a
 * downloaded APK, choosing one named like the backup or else the newest shell APK.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import app.activation.EmmCore;
import app.control.EmmFacade;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.prefs.FileUtil2;
import app.prefs.PrefsHelper;
import app.storage.paths.DownloadDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility methods for managing EMM shell.
 */

public final class EmmShellUtil {
    /**
     * Resolved when the class loads, so EmmCore must already return an application context by
     * then.
     */
    public static final File shellDir = new File(EmmCore.getAppContext().getFilesDir() + "/emmshell");
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static boolean scheduled = false;


    public static Runnable periodicTask = new Runnable() {
        public final void run() {
            scheduleInstall();
            // Removing pending callbacks first leaves exactly one periodic post queued, even if
            // startPeriodicCheck posted the task twice.
            getHandler().removeCallbacks(getPeriodicTask());
            getHandler().postDelayed(getPeriodicTask(), 1000 * 60);
        }
    };

    public static Runnable installTask = new Runnable() {
        public final void run() {
            try {

                int installedVc = AppUtil2.getInstalledVersionCode(EmmCore.getAppContext(), "com.obvivex.emmshell");
                // Any installed version means nothing is reinstalled. Installing also waits until
                // the cache manager reports settings open and a backup exists.
                if (installedVc > 0) {
                    return;
                }

                if (!EmmFacade.getCacheManager().isSettingsOpen()) {
                    return;
                }

                if (!hasShellFiles()) {
                    return;
                }

                File emmAppFile = findDownloadedApk();
                // findDownloadedApk returns null when no backup exists and also right after
                // copying the backup into the download folder; findNewestApk then takes the most
                // recent shell APK there.
                if (emmAppFile == null) {
                    emmAppFile = findNewestApk();
                }
                if (emmAppFile == null) {
                    Logger.logDebug("EmmShellUtil", "installEmmShellApp emm app is null");
                    return;
                }

                AppInfo info = AppUtil2.parseAppInfoFromFile(emmAppFile);
                // The package name parsed from the file is replaced by the fixed shell package
                // before installing.
                info.packageName = "com.obvivex.emmshell";
                AppUtil2.installAppFromInfo(EmmCore.getAppContext(), info);
            } catch (Exception e) {
                // Errors are ignored; the scheduled flag is reset below
            } finally {
                // Clearing the flag in finally, even after an early return or an exception, lets
                // the next periodic tick schedule a new attempt.
                resetScheduled();
            }
        }
    };

    public static void startPeriodicCheck() {
        handler.post(periodicTask);
    }


    public static int scheduleInstall() {
        // Returns 0 when an attempt was posted and 1 when one is already pending; for example, two
        // calls within five seconds give 0 and then 1.
        if (!scheduled) {
            scheduled = true;
            handler.removeCallbacks(installTask);
            handler.postDelayed(installTask, 5000);
            return 0;
        }
        return 1;
    }

    public static void copyToShellDir(File file) {
        File outFile = new File(shellDir, file.getName());
        // The parent of outFile is shellDir itself, so the whole backup folder is cleared and
        // recreated and holds only the entry just copied. That is why files[0] is read elsewhere.
        FileUtil2.deleteRecursive(outFile.getParentFile());
        if (!shellDir.exists()) {
            shellDir.mkdirs();
        }

        FileUtil2.copyRecursive(file, outFile);
    }

    public static void deleteEmmShellByServer() {
        PrefsHelper.getInstance().putBoolean("is_emm_del_by_server", Boolean.TRUE);
        AppUtil2.setMdmIconEnabled(EmmCore.getAppContext(), true);
        FileUtil2.deleteRecursive(shellDir);
        File downloadFile = new File(DownloadDirectory.downloadPath);
        File[] alist = downloadFile.listFiles();
        if (alist != null && alist.length > 0) {
            Logger.logDebug("EmmShellUtil", "deleteEmmShellByServer...");
            for (File f : alist) {
                if (f.getName().contains("com.obvivex.emmshell")) {
                    f.delete();
                }

            }
        }
    }

    // 如果没有备份Shell文件则不自升级
    public static boolean hasShellFiles() {
        File[] files = shellDir.listFiles();
        if (files == null || files.length <= 0) {
            return false;
        }
        return true;
    }

    public static File findDownloadedApk() {
        File[] files = shellDir.listFiles();
        if (files != null && files.length > 0) {
            // Only the first backup entry is considered, and a download file with exactly its name
            // is returned.
            String fname = files[0].getName();
            final File outFile = new File(new File(DownloadDirectory.downloadPath), files[0].getName());
            File downloadFile = new File(DownloadDirectory.downloadPath);
            File copyFile = downloadFile;
            File[] downloadFiles = copyFile.listFiles();
            if (downloadFiles != null && downloadFiles.length > 0) {
                for (File file : downloadFiles) {
                    if (file.getName().equals(fname)) {
                        return file;
                    }
                }
            } else {
                Logger.logDebug("EmmShellUtil", "download apk is empty");
            }
            // With no match, the backup is copied into the download folder under its own name and
            // null is returned.
            FileUtil2.copyRecursive(files[0], outFile);
        } else {
            Logger.logDebug("EmmShellUtil", "maybe emm shell apk not exist..");
        }
        return null;
    }

    public static File findNewestApk() {
        File[] files = new File(DownloadDirectory.downloadPath).listFiles(new ApkFilter());
        List<File> fileList = new ArrayList<>();
        if (files != null && files.length > 0) {
            Collections.addAll(fileList, files);
            // ApkTimeComparator orders newest first, so files modified at 100 and 200 give the one
            // at 200 as index 0.
            Collections.sort(fileList, new ApkTimeComparator());
            return fileList.get(0);
        }
        return null;
    }

    public static String getDefaultLauncherPackage(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res.activityInfo == null) {
            return null;
        }
        if (res.activityInfo.packageName.equals("android")) {
            // the system resolver answers when no default launcher is chosen
            return null;
        } else {
            return res.activityInfo.packageName;
        }
    }

    public static boolean resetScheduled() {
        scheduled = false;
        return false;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Runnable getPeriodicTask() {
        return periodicTask;
    }
}
