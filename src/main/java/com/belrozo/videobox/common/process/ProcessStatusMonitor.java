/*
 * Keeps one shared set of ProcessStatusListener objects and passes three events to them: process
 * moved to front, activity moved to front, and process idle. Callers register through the INSTANCE
 * singleton and then call the notify methods, which hand the event to each registered listener in
 * turn. The two front-moving events are also logged with the activity.
 */
package com.belrozo.videobox.common.process;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;

/**
 * 用于将进程内 Activity 切换及进程前后台状态通知给监听者
 * <br>该类为单例模型，不是线程安全类
 */
public final class ProcessStatusMonitor {

    public static final String TAG = "ZmProcessStatusMonitor";

    @NonNull
    public static final ProcessStatusMonitor INSTANCE = new ProcessStatusMonitor();

    @NonNull
    public HashSet<ProcessStatusListener> listeners = new HashSet<>();

    @NonNull
    public static ProcessStatusMonitor getInstance() {
        return INSTANCE;
    }

    private void removeListener(@NonNull ProcessStatusListener listener) {
        listeners.remove(listener);
    }

    public final void addListener(@NonNull ProcessStatusListener listener) {
        listeners.add(listener);
    }

    public final void notifyProcessMoveToFront(@NonNull Activity activity) {
        ZMLog.d(TAG, "onProcessMoveToFront activity=" + activity.toString());

        // If a callback calls addListener while this loop runs, the set changes mid-iteration and
        // the HashSet iterator throws ConcurrentModificationException.
        for (ProcessStatusListener listener : listeners) {
            listener.onProcessMoveToFront(activity);
        }
    }

    public final void notifyActivityMoveToFront(@NonNull Activity activity) {
        ZMLog.d(TAG, "onActivityMoveToFront activity=" + activity.toString());

        for (ProcessStatusListener listener : listeners) {
            listener.onActivityMoveToFront(activity);
        }
    }

    public final void notifyProcessIdle() {
        for (ProcessStatusListener listener : listeners) {
            listener.onProcessIdle();
        }
    }

    /**
     * 监听Activity改变
     */
    public interface ProcessStatusListener {


        /**
         * 进程空闲时回调
         */
        void onProcessIdle();

        /**
         * Activity 切换至前台
         *
         * @param activity 当前出现的Activity
         */
        void onActivityMoveToFront(@NonNull Activity activity);

        /**
         * 当应用从后台转换至前台
         *
         * @param activity 当前出现的Activity
         */
        void onProcessMoveToFront(@NonNull Activity activity);
    }
}
