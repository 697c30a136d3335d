package download.task;

import android.os.Handler;

import download.DownloadDispatcher;

/**
 * Runs download callbacks on a Handler's thread.
 */
public final class HandlerDispatcher implements DownloadDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatch(Runnable runnable) {
        handler.post(runnable);
    }
}
