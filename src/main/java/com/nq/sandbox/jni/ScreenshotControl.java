/*
 * Holds a process-wide screenshot flag, true until setEnable changes it. Each read and write is
 * logged.
 */
package com.nq.sandbox.jni;

import sandbox.util.Logger;

/**
 * @brief 截屏录屏管理
 */
public class ScreenshotControl {

    public static boolean enabled = true;

    public static void setEnable(boolean enable) {
        Logger.debug("Screenshot" ,  "setEnable: " + enable);
        enabled = enable;
    }

    public static boolean isEnable() {
        Logger.debug("Screenshot" ,  "isEnable: " + enabled);
        return enabled;
    }

}
