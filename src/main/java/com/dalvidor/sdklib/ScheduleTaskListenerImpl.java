/*
 * Forwards each scheduler tick to SDKCore.schedule_internal_task, and does nothing when no core
 * was given.
 */
package com.dalvidor.sdklib;

public class ScheduleTaskListenerImpl implements ScheduleTaskListener {

    public SDKCore mSdkCore = null;

    public ScheduleTaskListenerImpl(SDKCore core) {
        this.mSdkCore = core;
    }

    @Override
    public void onScheduleTask() {
        if (this.mSdkCore != null) {
            this.mSdkCore.schedule_internal_task();
        }
    }
}
