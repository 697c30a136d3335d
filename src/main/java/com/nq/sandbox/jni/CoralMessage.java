/*
 * Sends camera and microphone policy messages to one shared PolicyToastHandler on the main looper.
 */
package com.nq.sandbox.jni;

import android.os.Looper;

import sandbox.util.Logger;

/**
 * @brief 策略管理消息提示
 */
public class CoralMessage {

    public static PolicyToastHandler handler = new PolicyToastHandler(Looper.getMainLooper());

    public static long pre_time = 0;

    public static void showCameraMessage() {
        Logger.debug("CoralCamera" , "showCameraMessage");
        // A camera message within 1000 ms of the last one sent is dropped. Only a sent message
        // updates pre_time, and microphone messages are not throttled here.
        if (pre_time != 0 && System.currentTimeMillis() - pre_time < 1000) {
            return;
        }
        handler.sendEmptyMessage(PolicyToastHandler.PERMISSION_CAMERA);
        pre_time = System.currentTimeMillis();
    }

    public static void showMicMessage() {
        Logger.debug("CoralMessage" , "showMicMessage");
        handler.sendEmptyMessage(PolicyToastHandler.PERMISSION_MICROPHONE);
    }
}
