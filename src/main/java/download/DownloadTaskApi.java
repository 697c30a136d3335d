package download;

/**
 * One running download as its manager sees it.
 */
public interface DownloadTaskApi {
    /** Told when a download is over (done, failed or cancelled) and its entry can go. */
    interface TaskRemovalListener {
        void removeTask(String taskTag);
    }

    void start();

    void pause();

    void cancel();

    boolean isRunning();
}
