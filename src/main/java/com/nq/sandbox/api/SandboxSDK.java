/*
 * Static facade that forwards each call to the single ISandboxSdk instance taken from
 * SandboxSdkImpl when this class loads.
 */
package com.nq.sandbox.api;

import android.app.Activity;
import android.content.Context;

import app.sandbox.config.SandboxSdkImpl;
import sandbox.util.Logger;

/**
 * 沙箱SDK
 */
public class SandboxSDK {
    public static final String TAG = "SandboxSDK";

    public static ISandboxSdk sandboxSdk = SandboxSdkImpl.getInstance();

    /**
     * @param context 上下文
     * @brief SDK初始化
     */
    public static int init(Context context) {
        // Logger receives the context before the implementation's init runs, so initGlobal, which
        // skips this step, leaves Logger as it is.
        Logger.init(context);
        return sandboxSdk.init(context);
    }

    public static int initGlobal(Context context){
        return sandboxSdk.initGlobal(context);
    }
    public static void onAppExit() {
        sandboxSdk.onAppExit();
    }

    public static boolean addWatermark(Activity activity,String watermarkStr,String srcText) {
        return sandboxSdk.addWatermark(activity, watermarkStr, srcText);
    }

}
