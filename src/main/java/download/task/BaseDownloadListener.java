/*
 * Fixes four DownloadListener2 callbacks as final so subclasses cannot override them: start, pause
 * and cancel only write a debug log line, and progress reports are ignored.
 */
package download.task;

import download.DownloadListener2;
import download.util.Logger;

public abstract class BaseDownloadListener implements DownloadListener2 {
    public static final String TAG = "j";

    @Override
    public final void onStarted() {
        Logger.logDebug(TAG, "onStarted");
    }

    @Override
    public final void onProgress(int percent) {
    }

    @Override
    public final void onPaused() {
        Logger.logDebug(TAG, "onPaused");
    }

    @Override
    public final void onCanceled() {
        Logger.logDebug(TAG, "onCanceled");
    }
}
