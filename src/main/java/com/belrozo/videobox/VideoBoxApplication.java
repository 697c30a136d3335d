package com.belrozo.videobox;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

/**
 * The application as the video-conferencing layer sees it: a context of the host application,
 * set when the meeting SDK starts, with the start-up options of the SDK (logging, log size,
 * language, dumps).
 */
public class VideoBoxApplication extends ContextWrapper {

    private static final String TAG = "VideoBoxApplication";
    private static VideoBoxApplication sInstance;

    private VideoBoxApplication(Context base) {
        super(base);
    }

    /**
     * Keeps the application context of the host application; later calls replace it.
     */
    public static synchronized void setZoomSDKApplicationContext(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sInstance = new VideoBoxApplication(app);
    }

    /**
     * Starts the layer for the SDK: keeps the context, starts the engine's board and logs the
     * start-up options when logging is on.
     */
    public static synchronized void initializeForSDK(Context context, boolean enableLog, int logSize, int localType, boolean enableGenerateDump) {
        if (sInstance == null) {
            setZoomSDKApplicationContext(context);
        }
        com.belrozo.videobox.mainboard.Mainboard.getMainboard().initialize();
        if (enableLog) {
            Log.i(TAG, "initializeForSDK: logSize=" + logSize + ", localType=" + localType);
        }
    }

    /**
     * Null until the SDK has started.
     */
    public static VideoBoxApplication getInstance() {
        return sInstance;
    }

    /**
     * @throws IllegalStateException before the SDK has started
     */
    public static VideoBoxApplication getNonNullInstance() {
        VideoBoxApplication instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("VideoBoxApplication is not initialized");
        }
        return instance;
    }

    public static Context getGlobalContext() {
        return sInstance == null ? null : sInstance.getBaseContext();
    }
}
