// Stands for FileDownloader's com.liulishuo.filedownloader.BaseDownloadTask (com.liulishuo.filedownloader:library,
// served) under a shrinker-mangled name: it wraps the library's task and each member hands on to the task method it
// is called as.
package h.v.a;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class a_2 {

    /** The key under which a library task keeps its wrapper (BaseDownloadTask.setTag(int, Object)). */
    private static final int WRAPPER_TAG = "h.v.a.a_2".hashCode();

    /** How often setAutoRetry(true) has a failed download tried again; this build's own choice. */
    static final int AUTO_RETRY_TIMES = 3;

    private final BaseDownloadTask task;

    private a_2(BaseDownloadTask task) {
        this.task = task;
    }

    /** The one wrapper of a library task (made on first use), so listeners see the same object the caller holds. */
    public static a_2 of(BaseDownloadTask task) {
        if (task == null) {
            return null;
        }
        synchronized (task) {
            Object wrapper = task.getTag(WRAPPER_TAG);
            if (!(wrapper instanceof a_2)) {
                wrapper = new a_2(task);
                task.setTag(WRAPPER_TAG, wrapper);
            }
            return (a_2) wrapper;
        }
    }

    /** The library's task behind this name. */
    public BaseDownloadTask getTask() {
        return task;
    }

    public a_2 setPath(String path) {
        task.setPath(path);
        return this;
    }

    /** setListener */
    public a_2 V(k_2 listener) {
        task.setListener(listener);
        return this;
    }

    /** setListener, with a listener of large-file (long) byte counts */
    public a_2 V(g_2 listener) {
        task.setListener(listener);
        return this;
    }

    /** Tries a failed download again (the library's setAutoRetryTimes: AUTO_RETRY_TIMES times), or not. */
    public a_2 setAutoRetry(boolean autoRetry) {
        task.setAutoRetryTimes(autoRetry ? AUTO_RETRY_TIMES : 0);
        return this;
    }

    public int start() {
        return task.start();
    }

    /** pause */
    public boolean y() {
        return task.pause();
    }

    /** getTargetFilePath */
    public String Y() {
        return task.getTargetFilePath();
    }

    public String getUrl() {
        return task.getUrl();
    }
}
