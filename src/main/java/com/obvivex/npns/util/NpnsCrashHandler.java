/*
 * Logs any uncaught exception along with device and engine details, then passes it on to the
 * default handler that was installed before. getInstance lazily creates one shared handler.
 * register makes it the process-wide default once and saves the previous handler in mOldHandler.
 * uncaughtException logs the crash through outputCrashLog and then chains to that saved handler.
 */
package com.obvivex.npns.util;

import android.content.Context;
import android.os.Build;

import com.obvivex.npns.Service;

import java.io.PrintWriter;
import java.io.StringWriter;

public class NpnsCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The default handler that was in place before register ran; if it is null, uncaughtException
     * only logs.
     */
    public static Thread.UncaughtExceptionHandler mOldHandler;
    public static NpnsCrashHandler mInstance;
    /**
     * Set before the swap so that repeated register calls return early, which keeps this handler
     * from being saved as its own predecessor and then calling itself from uncaughtException.
     */
    public static boolean mRegisted;
    public static final String TAG = "NpnsCrashHandler";

    public synchronized static NpnsCrashHandler getInstance() {
        if (null == mInstance) {
            mInstance = new NpnsCrashHandler();
        }
        return mInstance;
    }

    private void outputCrashLog(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        StringBuilder mCrashInfo = new StringBuilder();
        mCrashInfo.append("Version code is ").append(Build.VERSION.SDK_INT).append("\n");
        mCrashInfo.append("Model is ").append(Build.BRAND).append("-").append(Build.MODEL);
        // Engine channel and version lines are added only when Service.mEngineAdapter is set, so a
        // crash before the engine exists still logs the SDK, model and stack trace.
        if (null != Service.mEngineAdapter) {
            mCrashInfo.append("\n");
            mCrashInfo.append("ChannelId is ").append(Service.mEngineAdapter.nmsGetchannelId() + "\n");
            mCrashInfo.append("HPNS Version is ").append(Service.mEngineAdapter.nmsGetMajorVersion()).append(".").append(Service.mEngineAdapter.nmsGetMinorVersion());
        }
        mCrashInfo.append("\n");
        mCrashInfo.append(stringWriter.toString());

        NpnsLog.trace(TAG, "Catch Exception: " + mCrashInfo.toString());
    }

    public void register(Context context) {
        if (mRegisted) {
            return;
        }
        mRegisted = true;
        try {
            mOldHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        outputCrashLog(e);
        if (null != mOldHandler) {
            mOldHandler.uncaughtException(t, e);
        }
    }
}
