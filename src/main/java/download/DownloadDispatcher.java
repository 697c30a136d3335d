package download;

/**
 * Where download callbacks run (the main thread for the app downloader).
 */
public interface DownloadDispatcher {
    void dispatch(Runnable runnable);
}
