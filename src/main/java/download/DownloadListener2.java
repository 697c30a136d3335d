package download;

import com.obvivex.downloader.error.DownloadException;

/**
 * The states of one download, in the order they come: started, progress (0-100), then paused,
 * cancelled, completed or failed.
 */
public interface DownloadListener2 {
    void onStarted();

    void onPaused();

    void onCanceled();

    void onCompleted();

    void onProgress(int percent);

    void onFailed(DownloadException error);
}
