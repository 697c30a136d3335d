package com.nq.sandboxImpl.jni;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import clipboard.service.aidl.model.ClipboardDataParcel;

import support.app.storage.receiver.MediaMountReceiver;

import support.clip.core.data.model.wrapper.ClipDataWrapper;

import com.nq.sandbox.jni.PolicyToastHandler;
import com.nq.sandbox.jni.ScreenshotControl;
import com.nq.sandboxImpl.hook.HookUtil;

import app.sandbox.config.SandboxConfigManager;
import app.sandbox.config.SandboxSdkImpl;
import sdk.sandbox.app.config.WatermarkManager;
import coral.control.CoralController;
import sandbox.util.AppUtil2;
import sandbox.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Static entry point of the sandbox. It loads the native library, installs hooks, and tracks
 * activities for the watermark and screenshot policy.
 */
public class H {

    public static Context mContext = null;

    public static PolicyToastHandler mHandler;
    public static boolean sFlag = false;
    public static final String TAG = "H";
    public static final String FILE_FLAG = "file://";
    public static int activityStartCount;
    public static List activityList;

    static {
        // Runs when H is first used, so the native methods below are linked before any of them is
        // called.
        System.loadLibrary("as");
    }

    /**
     * Re-applies the screen flag and policy 800 ms after a resume.
     * removeCallbacksAndMessages(null) drops anything still pending on mHandler, so rapid resumes
     * leave only the latest activity's run. Does nothing until init has set mHandler.
     */
    public static void delay2Restrict(final Activity activity) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setScreenFlag(activity);
                    handleWatermark(activity, true);
                }
            }, 800);
        }

    }

    /**
     * Does nothing until registerActivityLifecycle has created the list. Each tracked activity is
     * finished and removed.
     */
    public static void finishAllActivity() {
        if (null != activityList && activityList.size() != 0) {
            Iterator<Activity> it = activityList.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                activity.finish();
                it.remove();
            }

            activityList.clear();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 1、水印 2、限制
     *
     * @param activity
     * @param needUnLockAlert 为 true 时仅在 isPolicyActive() 返回 true 时执行限制
     */
    public static void handleWatermark(Activity activity, boolean needUnLockAlert) {
        //先清除再添加
        SandboxSdkImpl.getInstance().clearWatermark(activity);
        // Clearing first keeps repeated resumes from stacking watermarks on one activity.
        SandboxSdkImpl.getInstance().addWatermark(activity, null, null);
        if (needUnLockAlert) {
            if (WatermarkManager.getInstance().isPolicyActive()) {
                WatermarkManager.getInstance().applyPolicy(activity);
                WatermarkManager.getInstance().checkPolicy(activity);
            }

        } else {
            // The resume path applies the policy unconditionally. The delayed path passes true and
            // gates it on isPolicyActive.
            WatermarkManager.getInstance().applyPolicy(activity);
            WatermarkManager.getInstance().checkPolicy(activity);
        }
    }

    /**
     * @param context
     * @desc hook 剪切板
     */
    public static void hookClipboard(Context context) {
        try {
            JniHookClipboard(context);
        } catch (Exception e) {
            Logger.error("Clipboard", "JniHookClipboard exception");
        }
    }

    /**
     * Lifecycle tracking is registered only when the application context is an Application.
     * Otherwise activityList stays null and no lifecycle callbacks run. Each call registers
     * another receiver and lifecycle callback.
     */
    public static synchronized void init(Context context) {
        Logger.i(TAG, "init(), package:" + context.getPackageName() + "  context:" + context);

        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            registerActivityLifecycle((Application) app);
        }

        mHandler = new PolicyToastHandler(Looper.getMainLooper());
        mContext = app;
        MediaMountReceiver receiver = new MediaMountReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // ACTION_MEDIA_MOUNTED carries a file: data URI, so a filter without this scheme would not
        // match it.
        intentFilter.addDataScheme("file");
        mContext.registerReceiver(receiver, intentFilter);
    }

    public static synchronized void initGlobal(Context context) {
        Logger.i(TAG, "initGlobal(), package:" + context.getPackageName() + "  context:" + context);
        // startCallJniMain reads mContext, so it has to be set before that call.
        mContext = context;
        // Enable Clipboard
        hookClipboard(context);
        JniHookJava(context);

        // hook ActivityTaskManager
        HookUtil.installHooks(context);

        // A negative result from JniMain2 inside this call ends the process, so the native engine
        // below is never launched in that case.
        startCallJniMain();

        initNative();
    }

    /**
     * NativeMethods.init runs on every call, while sFlag limits the engine launch to one call.
     * sFlag is set even when the launch throws, so a failed launch is not retried.
     */
    public static void initNative() {
        try {
            NativeMethods.init();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (sFlag)
            return;

        // The array goes to native code in this order, so reordering changes which method lands in
        // each slot.
        Object[] methods = new Object[]{
                NativeMethods.gCameraNativeSetup,
                NativeMethods.gAudioRecordNativeCheckPermission,
                NativeMethods.gMediaRecorderNativeSetup,
                NativeMethods.gAudioRecordNativeSetup
        };
        try {
            JniNativeLaunchEngine(methods, isArt(), Build.VERSION.SDK_INT,
                    NativeMethods.gCameraMethodType, NativeMethods.gAudioRecordMethodType);
        } catch (Throwable e) {
            Logger.error(TAG, Log.getStackTraceString(e));
        }
        sFlag = true;
    }

    public static boolean isArt() {
        String vmVer = System.getProperty("java.vm.version");
        // ART reports a java.vm.version starting with 2, and Dalvik one starting with 1.
        return vmVer.startsWith("2");
    }

    public static void registerActivityLifecycle(Application application) {
        if (application == null) {
            return;
        }

        // Each call replaces the list, so activities tracked before are no longer finished by
        // finishAllActivity.
        activityList = Collections.synchronizedList(new ArrayList());

        Logger.i(TAG, "registerActivityLifecycle(), " + application.getClass().getName());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
                Logger.i(TAG, "onActivityCreated, activityName:"
                        + activity.getClass().getName() + "  SDK VERSION: "
                        + Build.VERSION.SDK_INT);
                setScreenFlag(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.i(TAG, "onActivityStarted, activityName:" + activity.getClass().getName());

                // Counts started minus stopped activities. A step from 0 to 1 means the app has
                // come back to the foreground.
                activityStartCount++;
                if (activityStartCount == 1) {
                    Logger.error(TAG, "后台转入前台");
                    SandboxConfigManager.onAppForeground(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.i(TAG, "onActivityResumed, activityName:" + activity.getClass().getName());

                // The flag and watermark are applied at once, then again after 800 ms through
                // delay2Restrict.
                setScreenFlag(activity);
                handleWatermark(activity, false);
                delay2Restrict(activity);
                AppUtil2.applyConfig(activity, CoralController.getConfig());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.i(TAG, "onActivityPaused, activityName:" + activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.i(TAG, "onActivityStopped, activityName:" + activity.getClass().getName());

                activityStartCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
                Logger.i(TAG, "onActivityDestroyed, activityName:" + activity.getClass().getName());
            }
        });
    }

    /**
     * FLAG_SECURE is cleared when screenshots are allowed and added otherwise. The instanceof
     * checks only rule out null. This runs on create and on every resume.
     */
    public static void setScreenFlag(Activity activity2) {
        if (ScreenshotControl.isEnable()) {
            if (activity2 instanceof Activity) {
                Activity tempAty = (Activity) activity2;
                try {
                    tempAty.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (activity2 instanceof Activity) {
                Activity tempAty = (Activity) activity2;
                try {
                    tempAty.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void startCallJniMain() {
        if (mContext != null) {
            Logger.i(TAG, "=======startCallJniMain=======");
            String strId = JniGetDeviceId(mContext);
            String sdcardPath = Environment.getExternalStorageDirectory().toString();
            String packName = mContext.getPackageName();

            int r = JniMain2(strId, packName, "1234", sdcardPath, "public_user",
                    "DemoTenant", 1, mContext);
            if (r < 0) {
                Logger.i(TAG, "JniMain error, " + r);
                // The negative code from JniMain2 becomes the process exit status.
                System.exit(r);
            }

            Logger.i(TAG, "deviceId:" + strId);
            Logger.i(TAG, "packageName: " + packName);
            Logger.i(TAG, "sdcardDir: " + sdcardPath);
        }
    }

    public static void startUemProcess(Activity activity2) {
        PackageManager pm2 = activity2.getPackageManager();
        Intent uemIntent = new Intent("com.obvivex.emmsdk.component.ui.action.EmptyActivity");

        List<ResolveInfo> resolveInfos2 = pm2.queryIntentActivities(uemIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // The activity is started only if something resolves the action. FLAG_ACTIVITY_NEW_TASK is
        // needed because the start comes from the application context.
        if (resolveInfos2.size() > 0) {
            uemIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            uemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity2.getApplicationContext().startActivity(uemIntent);
        }
    }

    public static String getAppKey() {
        return "";
    }

    public static String translateUrl(String str) {
        Logger.d(TAG, "===translate ori url:" + str);

        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String ori = str;
        if (str.startsWith(FILE_FLAG)) {
            str = str.substring(FILE_FLAG.length());
        }

        Logger.d(TAG, "===translate new url:" + str);

        String translateString = JniGetCoralFileName(str);

        if (ori.startsWith(FILE_FLAG)) {
            translateString = FILE_FLAG + translateString;
        }
        return translateString;
    }

    public static native int JniDecrypt(String src, String dest);

    public static native String JniDecryptLXB64(String str);

    public static native int JniDeleteAllFiles();

    public static native int JniDeleteGarbageFiles();

    public static native void JniDeleteGlobalRef();

    public static native void JniDeleteInvalidEncFiles();

    public static native int JniEnableCamera(int open);

    public static native int JniEnableDataIsolation(int disable);

    public static native int JniEnableMediaStore(int disable);

    public static native int JniEnableMic(int open);

    public static native int JniEnableNetwork(int networkLimit);

    public static native int JniEnableWriteSysPhotos(int enable);

    public static native String JniEncryptLXB64(String str);

    public static native ClipDataWrapper JniGetClipData(int flag);

    public static native ClipboardDataParcel JniGetClipboardData(int flag);

    public static native String JniGetCoralFileName(String filePath);

    public static native int JniGetCount();

    public static native int JniGetDataSize();

    public static native String JniGetDeviceId(Context context);

    public static native ClipData JniGetPrimaryClip();

    public static native ClipDescription JniGetPrimaryClipDescription();

    public static native boolean JniHasPrimaryClip();

    public static native void JniHookBluetoothService();

    public static native int JniHookClipboard(Context context);

    public static native void JniHookJava(Context context);

    public static native int JniHookSemClipboard();

    public static native Object JniHookWebView(Object webView);

    public static native int JniMain(String deviceId, String packageName, String appKey,
                                     String sdcardPath, String authUser, String tenantId, int backUpType);

    public static native int JniMain2(String deviceId, String packageName, String appKey,
                                      String sdcardPath, String authUser, String tenantId, int backUpType, Context context);

    public static native void JniNativeLaunchEngine(Object[] methods, boolean isArt,
                                                    int sdkVersion, int cameraMethodType, int audioRecordMethodType);

    public static native int JniSetClipData(ClipDataWrapper clipData);

    public static native boolean JniSetClipboardData(ClipboardDataParcel content);

    public static native void JniSetClipboardShare(int share);

    public static native void JniSetEncryptPath(String paths, String[] names);

    public static native int JniSetPrimaryClip(ClipData clip);

    public static native void JniSetRemoteIp(String ip);

    public static native int JniTest();

    public static native int JniUpdateSdcards();

    public static native void nativeMark();
}
