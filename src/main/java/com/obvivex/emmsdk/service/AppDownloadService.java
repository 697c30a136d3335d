/*
 * Downloads pushed apps and background files and keeps failed downloads for retry. Intents are
 * handled one at a time on the IntentService worker thread: action 1 starts a DownloadTask2, saves
 * a record through the AppInfoDao and calls AppUtil2.syncAppStatus; 2 cancels and 3 pauses a task
 * by id; 9 resubmits every failed entry through PushExeUtil. Each download reports through a
 * DownloadCallback. It forwards status codes and progress to the listener that a bound client sets
 * through LocalBinder, installs APKs on completion and, on failure, adds the app to reDownloadSet
 * and posts a ReDownloadTask ten seconds later. stopDownloadService sets the static stopRequested
 * flag, which retries and onDestroy check.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.obvivex.downloader.error.DownloadException;
import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.base.model.AppInfoModel;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import download.task.DownloadManager2;
import download.task.DownloadTask2;
import download.DownloadListener2;
import app.activation.EmmCore;
import app.db.schema.DaoFactory;
import app.db.schema.dao.AppInfoDao;
import app.device.monitor.FenceToast;
import app.download.task.ApkInstallTask;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.prefs.NetworkUtils2;
import app.push.command.PushExeUtil;
import app.util.EmmShellUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppDownloadService extends IntentService {
    public static final String TAG = AppDownloadService.class.getSimpleName();
    public DownloadManager2 downloadManager;
    public File downloadDir;
    public OnAppDownloadListener listener;
    /**
     * Last percent seen by any DownloadCallback, shared by all downloads. It only keeps progress
     * logs from repeating and is reset to 0 on cancel or completion.
     */
    public int progress;
    /**
     * Failed apps waiting for a retry. It is synchronized because onHandleIntent, download
     * callbacks and posted retries all change it, and a retry goes ahead only if it can still
     * remove its entry.
     */
    public Set<AppInfo> reDownloadSet;
    /**
     * Created in onCreate, which runs on the main thread, so retries posted on it run on the main
     * thread.
     */
    public Handler handler;
    /**
     * Static and volatile so a flag set by stopDownloadService from any context is seen by pending
     * retries and by onDestroy.
     */
    public static volatile boolean stopRequested;

    public AppDownloadService() {
        super("AppDownloadService");
    }


    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Target of fileType 1 downloads and the directory DownloadCallback takes its targetFile
        // from.
        downloadDir = getDir("download", MODE_PRIVATE);
        downloadManager = DownloadManager2.getInstance();
        reDownloadSet = Collections.synchronizedSet(new HashSet<AppInfo>());
        handler = new Handler();
        // Reset so a service created after stopDownloadService can retry again.
        stopRequested = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public final void setListener(OnAppDownloadListener listener) {
        Logger.logDebug(TAG, "setOnAppDownloadListener -->" + listener);
        this.listener = listener;
    }

    /**
     * Reads the ids from the DownloadManager2 singleton, so it works without a running service
     * instance.
     */
    public static Set<String> getDownloadedPackages() {
        return DownloadManager2.getInstance().getDownloadingAppIds();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // This check comes before the extras are read, so with no network every action, cancel and
        // pause included, is dropped after the toast.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            FenceToast.showOnUiThread(this,
                    getString(R.string.obvivex_web_tip_error));
            return;
        }
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        // A missing "action" extra reads as 0 and lands in the default branch.
        int action = intent.getExtras().getInt("action");
        Logger.logDebug(TAG, "============onStartCommand============" + "action:" + action);
        switch (action) {
            case 1:
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    AppInfo info = (AppInfo) bundle.getSerializable("appInfo");
                    if (info != null) {
                        String pak = info.packageName;
                        Logger.logDebug(TAG,
                                "============doStartFileDownload============" + "packageName:" + pak);
                        startDownload(info);
                        // appId is turned into text here and parsed back to an int in
                        // saveDownloadRecord.
                        saveDownloadRecord(getApplicationContext(), info.appId + "", info.packageName);
                        AppUtil2.syncAppStatus(getApplicationContext(), info.appId + "", 3);

                    }
                }
                break;
            case 2:
                Bundle bundle2 = intent.getExtras();
                if (bundle2 != null) {
                    String id = bundle2.getString("id");
                    if (downloadManager != null) {
                        // The id must be the appId text that startDownload registered the task
                        // under.
                        downloadManager.cancelTask(id);
                    }
                    if (listener != null) {
                        listener.notifyStatusChanged(107, id);
                    }
                }
                break;
            case 3:
                Bundle bundle3 = intent.getExtras();
                if (bundle3 != null) {
                    String id = bundle3.getString("id");
                    if (downloadManager != null) {
                        downloadManager.pauseTask(id);
                    }
                    if (listener != null) {
                        listener.notifyStatusChanged(106, id);
                    }
                }
                break;
            case 9:
                Logger.logDebug(TAG, "=====startReDownloadFailedTask=====mReDownloadSet size:" +
                        (reDownloadSet == null ? 0 : reDownloadSet.size()));
                // Copies the set to an array before it is cleared, so the submitted list keeps
                // every entry; the sync runs outside the set's lock.
                AppInfo[] appInfos = new AppInfo[0];
                if (reDownloadSet != null) {
                    synchronized (reDownloadSet) {
                        appInfos = reDownloadSet.toArray(appInfos);
                        reDownloadSet.clear();
                    }
                }
                if (appInfos.length != 0) {
                    PushExeUtil.syncAppList(this, appInfos);
                    Logger.logDebug(TAG, "======startReDownloadFailedTask finished  mReDownloadSet clear=======");
                }
                break;
            default:
                Logger.logError(TAG, "未知状态：" + action);
        }
    }


    private void startDownload(AppInfo info) {
        Logger.logDebug(TAG, "startDownload fileName：" + info.fileName + "   url:" + info.url + "     fileHash : " + info.fileHash);
        // fileType 1 goes to the private download directory; any other type goes to the folder
        // named by info.filePath.
        File dir = info.fileType == 1 ? downloadDir : new File(info.filePath);
        // A null fileName skips the check and is handed to the builder as is.
        if (info.fileName != null && !isInsideDir(dir, info.fileName)) {
            Logger.logError(TAG, "invalid fileName: " + info.fileName);
            return;
        }
        final DownloadTask2 task = new DownloadTask2.Builder()
                .setFile(dir)
                .setFileName(info.fileName).setUrl(info.url).build();
        // The task is registered under the appId text, the same key actions 2 and 3 pass as id.
        downloadManager.startTask(task, info.appId + "", new DownloadCallback(info));
    }

    /**
     * Resolves both paths with getCanonicalPath, which removes ".." parts and follows links, then
     * requires the target to start with dir plus a separator. For dir /d/app_download and name
     * "../x.apk" the target /d/x.apk fails. The added separator also keeps /d/app_download2/x from
     * matching. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, String name) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returned from onBind so a client in the same process can reach this instance, for example to
     * call setListener.
     */
    public final class LocalBinder extends Binder {
        public final AppDownloadService getService() {
            return AppDownloadService.this;
        }
    }

    /**
     * tempFile is the file name under info.filePath and targetFile the same name under
     * downloadDir. Both go to ApkInstallTask, and only targetFile is copied for the shell package.
     */
    public final class DownloadCallback implements DownloadListener2 {
        public AppInfo appInfo;
        public final File targetFile;
        public File tempFile;

        public DownloadCallback(AppInfo info) {
            appInfo = info;
            tempFile = new File(info.filePath, info.fileName);
            targetFile = new File(downloadDir, info.fileName);
        }

        @Override
        public final void onStarted() {
            Logger.logDebug(TAG, "DownloadCallback onStarted");
            if (listener != null) {
                listener.notifyStatusChanged(101, appInfo.appId + "");
            }
        }

        @Override
        public final void onPaused() {
            Logger.logDebug(TAG, "DownloadCallback onPaused");
            if (listener != null) {
                listener.notifyStatusChanged(106, appInfo.appId + "");
            }
        }

        @Override
        public final void onCanceled() {
            Logger.logDebug(TAG, "DownloadCallback onCanceled");
            if (listener != null) {
                listener.notifyStatusChanged(107, appInfo.appId + "");
            }
            progress = 0;
        }

        @Override
        public final void onCompleted() {
            Logger.logDebug(TAG, "DownloadCallback onCompleted type=" +
                    (appInfo == null ? "null" : appInfo.fileType));
            if (appInfo != null) {
                if (appInfo.fileType == 1) {
                    if ("com.obvivex.emmshell".equals(appInfo.packageName)) {
                        Logger.logDebug(TAG, "copy emm shell to data dir:" + targetFile.getName());
                        EmmShellUtil.copyToShellDir(targetFile);
                    }

                    // Registers the app by package name in the shared EmmCore map before the
                    // install starts, replacing any earlier entry for that package.
                    Map<String, AppInfo> appInfoMap = EmmCore.getAppInfoMap();
                    appInfoMap.put(appInfo.packageName, appInfo);
                    // Runs on the thread pool so installs proceed in parallel instead of waiting
                    // on AsyncTask's default serial executor.
                    new ApkInstallTask(AppDownloadService.this,
                            tempFile, targetFile, appInfo.fileHash, appInfo, listener)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (appInfo.fileType == 2) {
                    Logger.logDebug(TAG, "DownloadCallback onCompleted sendBroadcast ACTION_BG_CHANGED");
                    sendBroadcast(new Intent("com.nq.safelauncher.bgchanged"));
                } else if (appInfo.fileType == 3) {
                    Logger.logDebug(TAG, "DownloadCallback onCompleted sendBroadcast ACTION_CUSTOM_DESKTOP_BG_CHANGED");
                    sendBroadcast(new Intent("com.nq.launchActivity.changeBG"));
                }
                // Other fileType values still reset progress but trigger nothing else; a null
                // appInfo leaves progress unchanged.
                progress = 0;
            }
        }

        @Override
        public final void onProgress(int percent) {
            if (listener != null) {
                listener.notifyProgress(percent, appInfo.appId + "");
            }
            // Logs only multiples of ten that differ from the last value: after 19, a call with 20
            // logs, but a repeated 20 does not.
            if (percent % 10 == 0 && percent != progress) {
                Logger.logDebug(TAG, "====onProgress====: " + percent);
            }
            progress = percent;
        }

        @Override
        public final void onFailed(DownloadException error) {
            Logger.logDebug(TAG, "DownloadCallback onFailed : " + error.getReason());
            error.printStackTrace();
            // The app goes into the retry set first, because the ReDownloadTask posted next
            // downloads only if it can still remove it from that set.
            addFailedToList(AppDownloadService.this, appInfo);
            scheduleReDownload(AppDownloadService.this, appInfo);
        }
    }

    public final class ReDownloadTask implements Runnable {
        public AppInfo appInfo;

        public ReDownloadTask(AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        @Override
        public final void run() {
            Logger.logDebug(TAG, "======ReDownloadTask=======run start===" + "pkg name: " + appInfo.packageName);
            boolean connected = NetworkUtils2.isNetworkAvailable(EmmCore.getAppContext());
            // Short-circuit order matters: remove runs only when the network is up and no stop was
            // requested, so otherwise the entry stays for action 9. It returns false when action 9
            // already cleared the set or another retry took the entry, and that sends status 107
            // instead of a second download.
            boolean containPkgInListQueue = connected && !stopRequested && reDownloadSet.remove(this.appInfo);

            if (containPkgInListQueue) {
                Logger.logDebug(TAG, "======ReDownloadTask=======start reDownload");

                // Goes through startDownload again with the same AppInfo, so the new
                // DownloadCallback queues another retry if this attempt also fails.
                startDownloadTask(AppDownloadService.this, appInfo);

                markDownloadStarted(AppDownloadService.this.getApplicationContext(),
                        appInfo.appId + "", appInfo.packageName);
                Logger.logDebug(TAG, "ReDownloadTask startDownload==   ==上传下载开始的状态");
                AppUtil2.syncAppStatus(AppDownloadService.this.getApplicationContext(), appInfo.appId + "", 3);

            } else {
                Logger.logDebug(TAG, "======ReDownloadTask=======run over===" +
                        "no net connect or app is ReDownloading====");
                if (listener != null) {
                    listener.notifyStatusChanged(107, appInfo.appId + "");
                }
            }
        }
    }

    public static void startDownloadTask(AppDownloadService downloadService,
                                         AppInfo info) {
        downloadService.startDownload(info);
    }

    /**
     * Used by retries; it does exactly what saveDownloadRecord does.
     */
    public static void markDownloadStarted(Context context, String appId, String pakName) {
        saveDownloadRecord(context, appId, pakName);

    }

    /**
     * appId must be decimal integer text, or Integer.parseInt throws NumberFormatException. Each
     * call updates the row with class 3 and then closes its DAO, so no DAO outlives the call.
     */
    public static void saveDownloadRecord(Context context, String appId, String pakName) {
        AppInfoDao dao = DaoFactory.getPushAppInfoDao(context);
        AppInfoModel model = new AppInfoModel();
        model.setId(Integer.parseInt(appId));
        model.setPakname(pakName);
        model.setS_class(3);
        dao.update(model);
        dao.close();
    }

    public static void scheduleReDownload(AppDownloadService
                                                  downloadService, AppInfo appInfo) {
        Logger.logDebug(TAG, "======reDownloadOnFailed=======10s后尝试重新下载==" + "pkg name:" + appInfo.packageName);
        // Created as an inner instance of the given service so its run reaches that service's set,
        // handler, flag and listener.
        ReDownloadTask reDownloadTask = downloadService.new ReDownloadTask(appInfo);
        // Posted on the handler created in onCreate; onDestroy after stopDownloadService removes it
        // if it has not run yet, and after stopDownloadService it starts nothing.
        downloadService.handler.postDelayed(reDownloadTask, 10 * 1000);

    }

    public static void stopDownloadService(Context context) {
        Intent i = new Intent();
        i.setClass(context, AppDownloadService.class);
        // Set before stopService so the onDestroy that follows sees it.
        stopRequested = true;
        // a service that has already ended on its own left its downloads running
        DownloadManager2.getInstance().pauseAll();
        context.stopService(i);
    }

    public static void addFailedToList(AppDownloadService
                                               downloadService, AppInfo appInfo) {
        Logger.logDebug(TAG, "======addFailedToList=======" + appInfo.packageName +
                "==contains: " + (downloadService.reDownloadSet == null ?
                "false" : downloadService.reDownloadSet.contains(appInfo) + ""));
        // A duplicate, as judged by AppInfo's equals, is not added again.
        if (downloadService.reDownloadSet != null && !downloadService.reDownloadSet.contains(appInfo)) {
            downloadService.reDownloadSet.add(appInfo);
        }
    }

    /**
     * Status codes follow their call sites: 101 from onStarted, 106 from onPaused and action 3,
     * and 107 from onCanceled, action 2 and a skipped retry.
     */
    public interface OnAppDownloadListener {


        void notifyStatusChanged(int action, String appId);

        void notifyProgress(int percent, String appId);
    }

    public static File getDownloadDir(AppDownloadService downloadService) {
        return downloadService.downloadDir;
    }

    public static String getTag() {
        return TAG;
    }

    public static OnAppDownloadListener getListener(AppDownloadService downloadService) {
        return downloadService.listener;
    }

    public static int getProgress(AppDownloadService downloadService) {
        return downloadService.progress;
    }

    public static Set getReDownloadSet(AppDownloadService downloadService) {
        return downloadService.reDownloadSet;
    }

    public static int setProgress(AppDownloadService downloadService,
                                  int progress) {
        return downloadService.progress = progress;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When stopDownloadService stopped it, pauses the running downloads and drops pending
        // retries, so no retry runs after the service is gone. The stop after each handled intent
        // leaves them running.
        if (stopRequested && downloadManager != null) {
            downloadManager.pauseAll();
        }
        if (stopRequested && handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
