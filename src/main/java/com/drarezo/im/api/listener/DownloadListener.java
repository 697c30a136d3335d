/*
 * Download listener with empty callbacks, so subclasses override only the events they need. It is
 * also a lifecycle observer: when it is registered with a Lifecycle, destroying the owner calls
 * setCancel(true).
 */
package com.drarezo.im.api.listener;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.imfile.api.listenter.IDownloadListener;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;

public class DownloadListener extends IDownloadListener implements LifecycleObserver {

    /**
     * Runs only if this listener has been added as an observer of a Lifecycle. Otherwise nothing
     * calls it, and setCancel must be called by hand.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void cancel() {
        setCancel(true);
    }

    /**
     * Each callback here is a no-op, so overriding one does not require overriding the others.
     */
    @Override
    public void onStart(@NonNull String taskId, @NonNull IMFileRequest request, @NonNull IMFileTask fileTask) {

    }

    @Override
    public void onProcess(@NonNull String taskId, @NonNull IMFileRequest request, @NonNull IMFileTask fileTask) {

    }

    @Override
    public void onSuccess(@NonNull String taskId, @NonNull IMFileRequest request, @NonNull IMFileTask fileTask) {

    }

    @Override
    public void onCancel(@NonNull String taskId, @NonNull IMFileRequest request) {

    }

    @Override
    public void onError(@NonNull String taskId, @NonNull IMFileRequest request, @NonNull Throwable throwable) {

    }
}
