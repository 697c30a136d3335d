/*
 * Contract for the sandbox SDK: context and global initialization, an app-exit hook, and adding or
 * clearing activity watermarks.
 */
package com.nq.sandbox.api;

import android.app.Activity;
import android.content.Context;

/**
 * @brief SandBox SDK接口，主要是沙箱初始化接口
 */
public interface ISandboxSdk {
    int init(Context context);
    void onAppExit();
    int initGlobal(Context context);
    boolean addWatermark(Activity activity,String watermarkStr,String srcText);
    boolean clearWatermark(Activity activity);
}
