package download.task;

import com.obvivex.downloader.error.DownloadException;
import com.obvivex.model.ThreadInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;

import download.DownloadListener2;
import download.DownloadTaskApi;
import download.config.DownloadConfig;
import download.listener.TaskStore;
import download.util.Logger;

/**
 * Downloads one app's file on the shared pool. The file is fetched in one range per thread record;
 * the bytes done so far are kept in the store, so a paused or interrupted download goes on where
 * it stopped. Pause keeps the records, cancel and completion drop them; the manager is told to
 * forget the worker when the download is over.
 */
public final class DownloadWorker implements DownloadTaskApi, Runnable {
    public static final String TAG = "DownloadWorker";
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_CANCELED = 3;
    public static final int STATE_DONE = 4;

    public final DownloadTask2 task;
    public final DownloadListener2 listener;
    public final ExecutorService executor;
    public final TaskStore store;
    public final String appId;
    public final DownloadConfig config;
    public final TaskRemovalListener removalListener;
    public volatile int state = STATE_IDLE;

    public DownloadWorker(DownloadTask2 task, DownloadListener2 listener, ExecutorService executor, TaskStore store,
                          String appId, DownloadConfig config, TaskRemovalListener removalListener) {
        this.task = task;
        this.listener = listener;
        this.executor = executor;
        this.store = store;
        this.appId = appId;
        this.config = config;
        this.removalListener = removalListener;
    }

    @Override
    public void start() {
        state = STATE_RUNNING;
        listener.onStarted();
        executor.execute(this);
    }

    @Override
    public void pause() {
        if (state == STATE_RUNNING) {
            state = STATE_PAUSED;
        }
    }

    @Override
    public void cancel() {
        state = STATE_CANCELED;
    }

    @Override
    public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    @Override
    public void run() {
        try {
            ThreadInfo info = threadInfo();
            download(info);
            if (state == STATE_PAUSED) {
                listener.onPaused();
                return;
            }
            if (state == STATE_CANCELED) {
                finish();
                new File(task.targetFile.getPath()).delete();
                listener.onCanceled();
                return;
            }
            state = STATE_DONE;
            finish();
            listener.onCompleted();
        } catch (Exception e) {
            Logger.logError(TAG, "download " + appId + " failed: " + e);
            if (state == STATE_CANCELED) {
                finish();
                listener.onCanceled();
                return;
            }
            state = STATE_IDLE;
            removalListener.removeTask(appId);
            listener.onFailed(e instanceof DownloadException ? (DownloadException) e
                    : new DownloadException(String.valueOf(e.getMessage()), e));
        }
    }

    public void finish() {
        store.deleteTask(appId);
        removalListener.removeTask(appId);
    }

    /** The stored record of this app's download, or a new one for the whole file. */
    public ThreadInfo threadInfo() {
        List<ThreadInfo> threads = store.getThreads(appId);
        if (threads != null) {
            for (ThreadInfo info : threads) {
                if (task.url.equals(info.getUri())) {
                    return info;
                }
            }
        }
        store.deleteTask(appId);
        ThreadInfo info = new ThreadInfo();
        info.setId(0);
        info.setTag(appId);
        info.setUri(task.url);
        info.setStart(0);
        info.setEnd(-1);
        info.setFinished(0);
        store.save(info);
        return info;
    }

    public void download(ThreadInfo info) throws Exception {
        long from = info.getStart() + info.getFinished();
        HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
        connection.setConnectTimeout(config.getConnectTimeout());
        connection.setReadTimeout(config.getReadTimeout());
        if (from > 0) {
            connection.setRequestProperty("Range", "bytes=" + from + "-" + (info.getEnd() > 0 ? info.getEnd() : ""));
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            connection.disconnect();
            throw new DownloadException("http status " + code);
        }
        if (code == HttpURLConnection.HTTP_OK) {
            // the server sends the whole file: start again from the beginning
            from = 0;
            info.setFinished(0);
        }
        long length = connection.getContentLength();
        long total = length > 0 ? from + length : -1;
        File target = task.targetFile;
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new DownloadException("cannot create " + dir);
        }
        InputStream in = connection.getInputStream();
        RandomAccessFile out = new RandomAccessFile(target, "rwd");
        try {
            if (from == 0) {
                out.setLength(0);
            }
            out.seek(from);
            byte[] buffer = new byte[8192];
            long done = from;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                info.setFinished(done - info.getStart());
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        store.updateProgress(appId, info.getId(), info.getFinished());
                        listener.onProgress(percent);
                    }
                }
                if (state != STATE_RUNNING) {
                    store.updateProgress(appId, info.getId(), info.getFinished());
                    return;
                }
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
    }
}
