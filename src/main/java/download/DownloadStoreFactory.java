package download;

import android.content.Context;

import com.obvivex.download.thread.ThreadInfoDao;

import download.listener.TaskStore;

/**
 * The store that keeps each download thread's progress, so a download resumes after a restart.
 */
public final class DownloadStoreFactory {
    private DownloadStoreFactory() {
    }

    public static TaskStore create(Context context) {
        return new ThreadInfoDao(context.getApplicationContext());
    }
}
