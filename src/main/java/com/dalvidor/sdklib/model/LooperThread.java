/*
 * Runs a HandlerThread named "BizHandlerThread" with a Handler on its looper, and passes each
 * message to the HandlerCallback given at construction. start must be called before either post
 * method, because mHandler stays null until then and post throws NullPointerException.
 */
package com.dalvidor.sdklib.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

public class LooperThread {
    public static final String TAG = "LooperThread";

    public HandlerThread mHandlerThread;
    public Handler mHandler;
    public HandlerCallback mHandlerCallback;

    public LooperThread(HandlerCallback handlerCallback) {
        mHandlerThread = new HandlerThread("BizHandlerThread");
        mHandler = null;
        mHandlerCallback = handlerCallback;
    }

    private void queryEndpointCmmd(Message msg) {
    }

    public void post(Message msg) {
        if (mHandler == null)
            throw new NullPointerException("This handler is null");

        mHandler.sendMessage(msg);
    }

    /**
     * The handler is created after the thread starts because getLooper waits until the thread's
     * looper exists. A second call to start throws from Thread.start.
     */
    public void start() {
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mHandlerCallback != null) {
                    mHandlerCallback.handleMessage(msg);
                } else {
                    Log.e(TAG, "----Handler callback is null!----");
                }
            }
        };
    }

    /**
     * quitSafely lets messages that are already due run before the looper exits.
     */
    public void stop() {
        mHandlerThread.quitSafely();
    }

    public void post(Runnable runnable) {
        if (mHandler == null)
            throw new NullPointerException("This handler is null");

        if (runnable != null)
            mHandler.post(runnable);
    }
}
