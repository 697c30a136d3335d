/*
 * Supplies a do-nothing ProcessStatusListener, so a listener can extend it and override only the
 * callbacks it needs instead of all three.
 */
package com.belrozo.videobox.common.process;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * 默认实现的空方法类，以免每次出现都必须要实现{@link ProcessStatusMonitor.ProcessStatusListener}的三个方法
 **/
public class EmptyProcessStatusListener implements ProcessStatusMonitor.ProcessStatusListener {

    @Override
    public void onProcessIdle() {

    }

    @Override
    public void onActivityMoveToFront(@NonNull Activity activity) {

    }

    @Override
    public void onProcessMoveToFront(@NonNull Activity activity) {

    }
}
