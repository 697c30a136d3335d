/*
 * Reports app install and uninstall status to the server, with one worker thread per app id.
 * onStartCommand queues each (id, status) pair and starts a StatusSyncThread when no live thread
 * exists for that id. The thread drains its queue through syncAppStatus and retries some statuses
 * once after three seconds. queueMap and threadMap are shared by start calls and all workers, and
 * are touched only while holding `lock`. The worker that leaves both maps empty stops the service.
 */
package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.mam.common.ResultEnums;
import com.obvivex.emmsdk.component.mam.task.MamTaskThread;
import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.logging2.Logger;
import app.prefs2.UserStore;
import device.report.request.RequestData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class AppStatusSyncService extends Service {

    /**
     * A FIFO queue per app id, so statuses for one app are sent in arrival order.
     */
    public Map<String, Queue<StatusEntry>> queueMap = new HashMap<>();

    /**
     * Guards both maps and every queue inside them.
     */
    public Object lock = new Object();

    /**
     * A dead thread left in the map is replaced, because onStartCommand checks isAlive.
     */
    public Map<String, Thread> threadMap = new HashMap<>();

    public LocalBinder binder = new LocalBinder();

    public AppStatusSyncService() {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The binder is an empty Binder and offers bound clients nothing beyond the connection.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // A sticky restart delivers a null intent, which carries nothing to sync.
        if (intent == null) {
            Logger.logDebug("AppStatusSyncService", "没有参数，不执行动作");
            return START_STICKY;
        }

        String id = intent.getStringExtra("id");
        // -1 marks a missing extra, so a real status of -1 can never be queued.
        int status = intent.getIntExtra("appStatus", -1);
        Logger.logDebug("AppStatusSyncService", "准备同步应用状态：" + id + "," + status);
        if (TextUtils.isEmpty(id) || status == -1) {
            Logger.logError("AppStatusSyncService", "ID或状态不正确，忽略本次同步");
            return START_STICKY;
        }
        synchronized (lock) {
            Queue<StatusEntry> statusEntries = queueMap.get(id);

            // A missing queue is replaced by a new list before the entry is added.
            if (statusEntries == null) {
                statusEntries = new LinkedList<StatusEntry>();
                queueMap.put(id, statusEntries);
            }

            StatusEntry statusEntry = new StatusEntry(id, status);
            statusEntries.add(statusEntry);

            Thread thread = threadMap.get(id);
            // Any status starts a new worker only if none is alive for this id.
            if (thread == null || !thread.isAlive()) {
                StatusSyncThread statusSyncThread = new StatusSyncThread(id);
                threadMap.put(id, statusSyncThread);
                statusSyncThread.start();
            }
        }

        return START_STICKY;
    }

    /**
     * Status 9 is sent as request 1006 without a Status field; every other status goes as request
     * 1007 with its status. The method returns false when there is no reply or when ResultEnums
     * maps the result code to error text, and true otherwise. For example, status 4 sends 1007
     * with Status=4.
     */
    public static boolean syncAppStatus(AccountProcessor accountProcessor, String statusEntryId, StatusEntry statusEntry) {
        boolean netSucc = true;
        if (statusEntry.status != 9) {
            Logger.logError("AppStatusSyncService", "同步安装状态：id:" + statusEntryId + ", stauts = " + statusEntry);

            RequestData requestData = new RequestData();
            requestData.values.put("AppId", statusEntryId);
            requestData.values.put("flow_num_key", "0");
            requestData.values.put("user_id", UserStore.getUserId());
            requestData.values.put("Status", statusEntry.status);
            ReplyInfo replyInfo = accountProcessor.sendRequest(1007, requestData);
            if (null == replyInfo) {
                netSucc = false;
                Logger.logError("AppStatusSyncService", "同步程序安装状态时网络错误！ id = " + statusEntryId + ", stauts = " + statusEntry.status);
            } else {
                String tip = ResultEnums.getErrorByCode(replyInfo.operInfo.result);
                if (tip != null) {
                    netSucc = false;
                    Logger.logError("AppStatusSyncService", "同步程序安装状态时出错: (id = " + statusEntryId + ", stauts = " + statusEntry.status + ")" + tip);
                }

            }
            if (netSucc) {
                Logger.logDebug("AppStatusSyncService", "同步程序安装状态成功 (id = " + statusEntryId + ", stauts = " + statusEntry.status + ")");
            }
        } else {
            Logger.logError("AppStatusSyncService", "同步卸载状态：id:" + statusEntryId + ", stauts = " + statusEntry);

            RequestData requestData = new RequestData();
            requestData.values.put("AppId", statusEntryId);
            requestData.values.put("flow_num_key", "0");
            requestData.values.put("user_id", UserStore.getUserId());
            ReplyInfo replyInfo = accountProcessor.sendRequest(1006, requestData);
            if (null == replyInfo) {
                Logger.logError("AppStatusSyncService", "同步程序卸载状态时网络错误！");
                netSucc = false;
            } else {
                String tip = ResultEnums.getErrorByCode(replyInfo.operInfo.result);
                if (tip != null) {
                    Logger.logError("AppStatusSyncService", "同步程序卸载状态时出错:" + tip);
                    netSucc = false;
                }
            }
            if (netSucc) {
                Logger.logDebug("AppStatusSyncService", "同步程序卸载状态成功");
            }
        }
        return netSucc;
    }

    public final class LocalBinder extends Binder{

    }

    /**
     * Sends through the netClient that MamTaskThread provides and works only on the queue for
     * appId.
     */
    public final class StatusSyncThread extends MamTaskThread {
        public String appId;

        public StatusSyncThread(String appId){
            super(AppStatusSyncService.this.getApplicationContext());
            this.appId = appId;
        }

        @Override
        public final void run() {
            Queue<StatusEntry> queue;
            StatusEntry statusEntry = null;
            // The first poll happens under the lock. If the queue has already been removed, the
            // loop is skipped and only the cleanup below runs.
            synchronized (lock) {
                queue = queueMap.get(appId);
                if (queue != null) {
                    statusEntry = queue.poll();
                }
            }
            
            while(statusEntry != null) {
                boolean succ = syncAppStatus(netClient, appId, statusEntry);
                // retryTimes starts at 1 with a limit below 2, so there is at most one retry, and
                // only for statuses 9, 7, 4 and 10. For example, a failed status 4 waits 3 s,
                // tries again, and the entry is then dropped either way. A failed status 5 is
                // dropped at once.
                int retryTimes = 1;
                while (!succ && retryTimes < 2 && (statusEntry.status == 9 || statusEntry.status == 7
                        || statusEntry.status == 4 || statusEntry.status == 10)){
                    Logger.logDebug("AppStatusSyncService", "状态同步失败，等待3秒后重试");
                    try {
                        Thread.sleep(1000 * 3);
                    } catch (InterruptedException e) {
                        Logger.logError("AppStatusSyncService", "exception:" + e);
                    }
                    succ = syncAppStatus(netClient, appId, statusEntry);
                    retryTimes++;
                }
                // An empty queue is removed from both maps inside the same lock. A later
                // onStartCommand then builds a new queue and thread instead of adding to a queue
                // no one will poll.
                synchronized (lock) {
                    statusEntry = queue.poll();
                    if (statusEntry == null) {
                        queueMap.remove(appId);
                        threadMap.remove(appId);
                    }
                }
            }
            
            synchronized (lock) {
                // A newer thread may own this id by now, so entries are removed only if this
                // thread still owns it; otherwise the newer queue would be lost.
                if (threadMap.get(appId) == this) {
                    queueMap.remove(appId);
                    threadMap.remove(appId);
                }
                // The service stops only when no app has a queue or a worker left.
                if (queueMap.size() == 0 && threadMap.size() == 0) {
                    Logger.logDebug("AppStatusSyncService", "所有队列均已处理完，停止服务");
                    AppStatusSyncService.this.stopSelf();
                }
            }
        }
    }

    public final class StatusEntry {
        public String appId;
        public int status;

        public StatusEntry(String appId,int status){
            this.appId = appId;
            this.status = status;
        }

    }
}
