package download.task;

import com.obvivex.downloader.error.DownloadException;
import com.obvivex.model.ThreadInfo;

import download.ResponseHandler;
import download.config.DownloadConfig;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One thread of a download: requests its part of the file (the thread record's address, with the
 * headers the kind of download asks for), checks the answer's status, opens the target file where
 * this part goes and writes the body into it. The events go to the callback; pause and cancel stop
 * the writing at the next buffer.
 */
public abstract class BaseDownloadTask implements Runnable, ResponseHandler.StopSignal {
    public static final String TAG = "BaseDownloadTask";

    public final DownloadTask2 request;
    public final ThreadInfo threadInfo;
    public final ResponseHandler.ResponseCallback callback;
    public volatile boolean paused;
    public volatile boolean canceled;

    public BaseDownloadTask(DownloadTask2 request, ThreadInfo threadInfo, ResponseHandler.ResponseCallback callback) {
        this.request = request;
        this.threadInfo = threadInfo;
        this.callback = callback;
    }

    /** The file this thread writes to, positioned where its part starts. */
    public abstract RandomAccessFile openFile(File dir, String name, long size);

    /** Called once the server answered with the expected status, before the file is opened. */
    public abstract void onPrepared(ThreadInfo threadInfo);

    /** Called after the whole part is written, before the callback hears of it. */
    public abstract void onCompleted(ThreadInfo threadInfo);

    /** The request headers of this thread's part, or null for none. */
    public abstract Map<String, String> getHeaders(ThreadInfo threadInfo);

    /** The HTTP status a good answer carries for this kind of download. */
    public abstract int getSuccessCode();

    public void pause() {
        paused = true;
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isStopped() {
        return paused || canceled;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(threadInfo.getUri()).openConnection();
            connection.setConnectTimeout(DownloadConfig.DEFAULT_CONNECT_TIMEOUT);
            connection.setReadTimeout(DownloadConfig.DEFAULT_READ_TIMEOUT);
            connection.setRequestMethod("GET");
            Map<String, String> headers = getHeaders(threadInfo);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code != getSuccessCode()) {
                throw new DownloadException("http status " + code + ", expected " + getSuccessCode());
            }
            onPrepared(threadInfo);
            File target = request.targetFile;
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new DownloadException("cannot create " + dir);
            }
            RandomAccessFile file = openFile(dir, target.getName(), connection.getContentLength());
            boolean whole = new ResponseHandler(threadInfo, callback).handle(connection.getInputStream(), file, this);
            if (whole) {
                onCompleted(threadInfo);
                callback.onCompleted(threadInfo);
            } else {
                callback.onPaused(threadInfo);
            }
        } catch (Exception e) {
            download.util.Logger.logError(TAG, "thread " + threadInfo.getId() + " of " + threadInfo.getTag() + " failed: " + e);
            callback.onFailed(threadInfo, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
