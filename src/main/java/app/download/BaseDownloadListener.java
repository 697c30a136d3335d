/*
 * Listener base that removes a finished task's URL from Md5Interceptor on completion and leaves
 * the other callbacks empty for subclasses; isInvalidBytes screens byte counts.
 */
package app.download;

import androidx.annotation.CallSuper;

import com.drarezo.filedownloader.http.Md5Interceptor;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public abstract class BaseDownloadListener extends FileDownloadListener {
    public long realTotalBytes = -1;
    /**
     * Overrides must call super so the URL entry is still removed from the interceptor.
     */
    @CallSuper
    @Override
    public void completed(BaseDownloadTask task) {
        Md5Interceptor.removeUrl(task.getUrl());
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void warn(BaseDownloadTask task) {

    }

    /**
     * True when total is 0 or -1 or soFar exceeds it; e.g. 10 of 5 is invalid, 5 of 5 is valid.
     */
    public boolean isInvalidBytes(int soFar, int total) {
        if (total == 0 || total == -1) {
            return true;
        }

        if (soFar > total) {
            return true;
        }
        return false;
    }
}
