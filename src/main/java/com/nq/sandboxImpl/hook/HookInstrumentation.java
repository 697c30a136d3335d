package com.nq.sandboxImpl.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.nq.sandbox.jni.IntentInterceptor;

import sandbox.util.Logger;

import java.lang.reflect.Method;

/**
 * Wraps the Instrumentation held by ActivityThread. installHooks swaps this object into
 * mInstrumentation, so every startActivity in the process passes through here before reaching
 * mBase.
 */
public class HookInstrumentation extends Instrumentation {

    public static final String TAG = "HookInstrumentation";

    /**
     * The Instrumentation this one replaced. All real work is forwarded to it.
     */
    public Instrumentation mBase;

    public HookInstrumentation(Instrumentation base) {
        mBase = base;
    }

    /**
     * This does not override anything, because the method is hidden in the SDK. The framework
     * still reaches it by matching the signature. A null return means no synchronous result, and
     * both a blocked start and a failed forward end that way.
     */
    public Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                                            Intent intent, int requestCode, Bundle options) {
        Logger.d(TAG, "xxxx: 执行了startActivity, 参数如下: who = ["
                + who + "], contextThread = ["
                + contextThread + "], token = [" + token + "], target = ["
                + target + "], intent = [" + intent
                + "], requestCode = [" + requestCode + "], options = ["
                + options + "]");

        String action = intent.getAction();

        //拦截 LockScreenPwdActivity 的启动
        if (intent.toString().contains("com.alibaba.android.user.pwd.activities.LockScreenPwdActivity")) {
            // Returning before the forward below means this activity is never launched.
            return null;
        }

        //未指定组件的分享/查看意图改用选择器打开
        if (intent.getComponent() == null && !IntentInterceptor.isApkInstallIntent(intent)
                && (Intent.ACTION_SEND.equals(action)
                    || Intent.ACTION_SEND_MULTIPLE.equals(action)
                    || Intent.ACTION_SENDTO.equals(action)
                    || Intent.ACTION_VIEW.equals(action))) {
            // The chooser makes the system show its picker instead of resolving a handler
            // directly. APK install intents are left as they are.
            intent = Intent.createChooser(intent, "");
        }

        //利用反射调用 mBase 的 execStartActivity 方法
        try
        {
            // The method is looked up on Instrumentation and invoked on mBase, which runs the
            // original start logic. Invoking it on this would re-enter this method.
            Method method = Instrumentation.class.getDeclaredMethod(
                    "execStartActivity", new Class[] { Context.class, IBinder.class,
                            IBinder.class, Activity.class, Intent.class, int.class, Bundle.class});
            method.setAccessible(true);
            return (Instrumentation.ActivityResult) method
                    .invoke(
                            this.mBase,
                            new Object[] { who, contextThread, token, target, intent,
                                    requestCode, options });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.error(TAG, "===execStartActivity exception===" + e);
        }
        return null;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Activity activity = mBase.newActivity(cl, className, intent);
        return activity;
    }
}
