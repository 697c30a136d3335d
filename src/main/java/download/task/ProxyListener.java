package download.task;

import com.obvivex.downloader.error.DownloadException;

import download.DownloadDispatcher;
import download.DownloadListener2;

/**
 * Hands each callback of a download to the caller's listener through the dispatcher.
 */
public final class ProxyListener implements DownloadListener2 {
    public final DownloadDispatcher dispatcher;
    public final DownloadListener2 listener;

    public ProxyListener(DownloadDispatcher dispatcher, DownloadListener2 listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void onStarted() {
        dispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                listener.onStarted();
            }
        });
    }

    @Override
    public void onPaused() {
        dispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                listener.onPaused();
            }
        });
    }

    @Override
    public void onCanceled() {
        dispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                listener.onCanceled();
            }
        });
    }

    @Override
    public void onCompleted() {
        dispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted();
            }
        });
    }

    @Override
    public void onProgress(final int percent) {
        dispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(percent);
            }
        });
    }

    @Override
    public void onFailed(final DownloadException error) {
        dispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(error);
            }
        });
    }
}
