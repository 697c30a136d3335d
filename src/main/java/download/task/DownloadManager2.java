/*
 * Keeps a map of download workers keyed by app id and starts, pauses and cancels them on request.
 * init must run before startTask, since it builds the task store, one fixed thread pool shared by
 * every worker, and the dispatcher that carries listener callbacks to the main thread. Each worker
 * is handed the manager as its removal listener. The map is read and changed under the manager's
 * own lock, and removals and bulk pause or cancel are posted to the main looper.
 */
package download.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvivex.model.ThreadInfo;

import download.DownloadDispatcher;
import download.DownloadListener2;
import download.DownloadStoreFactory;
import download.DownloadTaskApi;
import download.config.DownloadConfig;
import download.listener.TaskStore;
import download.util.Logger;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 implements DownloadTaskApi.TaskRemovalListener {
    public static final String TAG = "h";

    // 所有task共用一个Executor
    public ExecutorService executor;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public DownloadDispatcher callbackDispatcher;
    public Map<String, DownloadTaskApi> tasks = new LinkedHashMap<>();

    public DownloadConfig config;
    public TaskStore store;

    public static volatile DownloadManager2 instance;
    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance, and the volatile field makes the fully built object visible to threads that skip
     * the lock.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null)
                    instance = new DownloadManager2();
            }
        }

        return instance;
    }


    public DownloadManager2() {
    }


    public final void init(Context appContext, DownloadConfig config) {
        // A thread num above the max thread num throws, e.g. 5 with max 3, while equal values
        // pass; the pool size comes from the max value.
        if (config.getThreadNum() > config.getMaxThreadNum()) {
            throw new IllegalArgumentException("thread num must < max thread num");
        }

        this.config = config;

        store = DownloadStoreFactory.create(appContext);
        executor = Executors.newFixedThreadPool(this.config.getMaxThreadNum());
        callbackDispatcher = new HandlerDispatcher(mainHandler);
    }

    public final void startTask(DownloadTask2 task, String appId, DownloadListener2 listener) {
        synchronized (this) {
            boolean start = true;
            // Only a registered worker whose isRunning is true blocks a new start; any other entry
            // under that id is replaced by the put below.
            if (tasks.containsKey(appId)) {
                DownloadTaskApi existedTask = tasks.get(appId);
                if (existedTask != null && existedTask.isRunning()) {
                    start = false;
                }
            }

            if (start) {
                ProxyListener proxyListener = new ProxyListener(callbackDispatcher,
                        listener);
                DownloadTaskApi downloadTask = new DownloadWorker(
                        task,
                        proxyListener,
                        executor,
                        store,
                        appId,
                        config,
                        DownloadManager2.this);

                // The entry is stored before start while the lock is still held, so a removal the
                // worker posts cannot run until the new entry is in place.
                tasks.put(appId, downloadTask);

                downloadTask.start();
            }
        }
    }


    public final void pauseAll() {
        // Returns at once and the loop runs later on the main thread, unlike pauseTask, which
        // pauses synchronously on the caller's thread.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                synchronized (DownloadManager2.this) {
                    for (DownloadTaskApi task : tasks.values()) {
                        if (task != null && task.isRunning()) {
                            task.pause();
                        }
                    }
                }
            }
        });
    }

    public final void pauseTask(String appId) {
        synchronized (this) {
            if (tasks.containsKey(appId)) {
                DownloadTaskApi pauseTask = tasks.get(appId);
                if (pauseTask != null && pauseTask.isRunning()) {
                    pauseTask.pause();
                }
            }
        }
    }

    public final void cancelAll() {
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                synchronized (DownloadManager2.this) {
                    for (DownloadTaskApi task : tasks.values()) {
                        if (task != null && task.isRunning()) {
                            task.cancel();
                        }
                    }
                }
            }
        });
    }

    public final void cancelTask(String appId) {
        synchronized (this) {
            if (tasks.containsKey(appId)) {
                DownloadTaskApi cancelTask = tasks.get(appId);
                // Cancels whether or not the worker is running, whereas cancelAll skips workers
                // that are not running.
                if (cancelTask != null) {
                    cancelTask.cancel();
                }
            }
        }
    }


    public final Set<String> getDownloadingAppIds() {
        // Ids come from the stored thread records, not the in-memory map, so an id appears once
        // however many thread records it has; before init the result is null.
        if (null != store) {
            Set<String> appIds = new HashSet<>();

            for (ThreadInfo threadInfo : store.getAllThreads()) {
                appIds.add(threadInfo.getAppId());
                Logger.logDebug(TAG, "add downloading app id: " + threadInfo.getAppId());
            }

            return appIds;
        }

        return null;
    }

    public final boolean isDownloading(String appId) {
        // Reads the map without taking the lock; an unknown id or a null entry gives false.
        if (tasks.containsKey(appId)) {
            DownloadTaskApi taskApi = tasks.get(appId);
            if (null != taskApi) {
                return taskApi.isRunning();
            }
        }

        return false;
    }


    @Override
    public final void removeTask(final String taskTag) {
        // 此处需要在主线程中进行。因为这对tasks进行遍历同时又要进行修改操作
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                synchronized (DownloadManager2.this) {
                    if (tasks.containsKey(taskTag)) {
                        tasks.remove(taskTag);
                    }
                }

            }
        });
    }
}
