package com.dalvidor.sdklib;

/**
 * Single-method hook that ScheduleTaskListenerImpl forwards to SDKCore.
 */
public interface ScheduleTaskListener {

    /**
     * Handle onScheduleTask event, do something.
     * Be called by internal task scheduler
     */
    public void onScheduleTask();
}
