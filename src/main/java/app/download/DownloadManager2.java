/*
 * Wraps the FileDownloader library: a one-time static init wires an OkHttp client carrying an
 * Md5Interceptor and a foreground-service notification into FileDownloader. After that, the shared
 * instance creates tasks and tracks them in a plain list (tasks) and a serial queue (taskQueue).
 * pauseAllTasks moves listed tasks into the queue, takeQueuedTasks drains the queue back into the
 * list, and clearTasks or destroy drop them. getContentLength reads the last Content-Length header
 * the interceptor recorded.
 */
package app.download;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.drarezo.filedownloader.R;
import com.drarezo.filedownloader.http.Md5Interceptor;

import com.drarezo.util.DeviceUtils;
import com.drarezo.util.ResUtils;

import app.download.notification.DownloadConnections;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.ForegroundServiceConfig;
import com.liulishuo.filedownloader.util.FileDownloadSerialQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class DownloadManager2 {

    /**
     * Shared instance; destroy sets it to null so the next getInstance builds a new one with empty
     * task state.
     */
    public static DownloadManager2 instance;
    public final static Object lock = new Object();
    /**
     * Created on the first enqueueTask and set to null by takeQueuedTasks and clearTasks.
     */
    public FileDownloadSerialQueue taskQueue;
    public List<BaseDownloadTask> tasks;
    public final static int READ_TIMEOUT_SECONDS = 30;
    public final static int CONNECT_TIMEOUT_SECONDS = 30;
    /**
     * Set by initWithBuilder; while it is null, getContentLength returns 0.
     */
    public static Md5Interceptor interceptor;

    /**
     * Starts a builder with 30-second read and connect timeouts, which init passes on to
     * initWithBuilder.
     */
    public static OkHttpClient.Builder createClientBuilder(Context application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS).
                connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                instance = new DownloadManager2();
            }
        }
        return instance;
    }

    public static Md5Interceptor getInterceptor() {
        return interceptor;
    }

    /**
     * Adds the interceptor as a network interceptor so it sees each network response, builds the
     * foreground-service notification titled with the app name, and commits both to
     * FileDownloader; the context's application context must be an Application, or the cast throws
     * ClassCastException.
     */
    public static void initWithBuilder(Context context, OkHttpClient.Builder builder, boolean debug) {
        final Context application = context.getApplicationContext();
        final OkHttpClient.Builder clientBuilder = builder;
        interceptor = new Md5Interceptor(application);
        clientBuilder.addNetworkInterceptor(interceptor);

        final String fileName = DeviceUtils.getApplicationName(context);
        final String notificationTitle =
                context.getString(R.string.default_filedownloader_notification_title, fileName);
        final String notificationContent =
                context.getString(R.string.default_filedownloader_notification_content, fileName);
        // Channel id and name and the small icon are read from theme attributes of the given
        // context.
        String cid = ResUtils.getAttrString(context, R.attr.notificationChannelOtherId);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, cid);
        notificationBuilder
                .setContentTitle(notificationTitle)
                .setContentText(notificationContent)
                .setSmallIcon(ResUtils.getAttrResId(context,R.attr.appStatusIcon));

        FileDownloader.setupOnApplicationOnCreate((Application)context.getApplicationContext())
                .connectionCreator(new DownloadConnections.OkHttpConnectionCreator(clientBuilder))
                .foregroundServiceConfig(
                        new ForegroundServiceConfig.Builder()
                                .notificationChannelName(ResUtils.getAttrString(context, R.attr.notificationChannelOtherName))
                                .needRecreateChannelId(true)
                                //配置通知
                                .notification(notificationBuilder.build())
                                .build()
                )
                .commit();
    }

    public static void init(Context context,boolean debug) {
        OkHttpClient.Builder clientBuilder = createClientBuilder(context);
        initWithBuilder(context,clientBuilder,debug);
    }

    /**
     * 添加task引用
     */
    public void addTask(BaseDownloadTask task) {
        // Created lazily; pauseAllTasks and clearTasks reset it to null.
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        tasks.add(task);
    }

    public void destroy() {
        if (taskQueue != null) {
            taskQueue.shutdown();
        }
        // pauseAll pauses every task FileDownloader runs, not only the ones tracked here.
        FileDownloader.getImpl().pauseAll();
        instance = null;
    }

    /**
     * 添加任务到队列
     */
    public void enqueueTask(BaseDownloadTask task) {
        if (taskQueue == null) {
            taskQueue = new FileDownloadSerialQueue();
        }
        taskQueue.enqueue(task);
    }

    /**
     * Parses the Content-Length header the interceptor holds, e.g. "1024" gives 1024; an empty or
     * non-digit value such as "-1" gives 0, as does any exception, including a
     * NumberFormatException when the digits exceed Long.MAX_VALUE.
     */
    public long getContentLength() {
        if (interceptor != null) {
            synchronized (lock) {
                try {
                    String contentLength = interceptor.getHeader("Content-Length");

                    if (!TextUtils.isEmpty(contentLength) && TextUtils.isDigitsOnly(contentLength)) {
                        return Long.parseLong(contentLength);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return 0;
    }

    public boolean hasTasks() {
        return tasks != null && tasks.size() > 0;
    }

    public boolean hasQueuedTasks() {
        return taskQueue != null && taskQueue.getWaitingTaskCount() != 0;
    }

    /**
     * Builds an unstarted task with an int-count listener; download is the same but takes a
     * FileDownloadLargeFileListener.
     */
    public BaseDownloadTask createTask(String url,String filePath,FileDownloadListener listener){
        return FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setListener(listener);
    }

    /**
     * A task downloading url into filePath, its listener told byte counts as long (large files);
     * the caller starts it.
     */
    public BaseDownloadTask download(String url, String filePath, FileDownloadLargeFileListener listener) {
        return FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setListener(listener);
    }

    /**
     * 直接获取队列中的task,获取后队列随即释放
     */
    public List<BaseDownloadTask> takeQueuedTasks() {
        // Returns null when nothing was queued; otherwise the waiting tasks returned by shutdown
        // are appended to tasks and that same list is returned, so later changes to tasks show
        // through it.
        if (taskQueue == null ) {
            return null;
        }
        if (tasks != null) {
            List<BaseDownloadTask> list = taskQueue.shutdown();
            tasks.addAll(list);
        } else {
            tasks = taskQueue.shutdown();
        }
        // Dropped so the next enqueueTask creates a fresh queue instead of using the shut-down
        // one.
        taskQueue = null;
        return tasks;
    }

    /**
     * Each tracked task is moved into the queue after task.pause(). Clearing tasks makes hasTasks
     * false until takeQueuedTasks brings them back.
     */
    public void pauseAllTasks(){
        if(tasks == null){
            return;
        }
        for(BaseDownloadTask task:tasks){
            task.pause();
            enqueueTask(task);
        }
        tasks = null;
    }

    /**
     * Shuts the queue down, discarding the waiting tasks it returns, then empties and drops the
     * list, so both has-methods report false.
     */
    public void clearTasks() {
        if (taskQueue != null) {
            taskQueue.shutdown();
            taskQueue = null;
        }
        if (tasks != null) {
            tasks.clear();
        }
        tasks = null;
    }
}
