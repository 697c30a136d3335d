package com.nq.sandboxImpl.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.ArrayMap;

import androidx.annotation.RequiresApi;

import com.nq.sandbox.jni.HookHandler;
import com.nq.sandbox.jni.IntentInterceptor;
import com.nq.sandboxImpl.jni.Reflect;
import com.nq.sandboxImpl.jni.ReflectionUtils;

import sandbox.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Installs the process-wide hooks through reflection on hidden framework classes. Each hook sits
 * in its own try block, so one failing does not stop the rest.
 */
public class HookUtil {

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public static void installHooks(Context context) {

        //拦截 ActivityTaskManager：
        if (Build.VERSION.SDK_INT > 28) {
            // Must run before the reflective lookups below.
            ReflectionUtils.passApiCheck(); //系统限制反射只能反射sdk
            Logger.d("JavaHookUtil", "==hookActivityTaskManager===");

            try {
                Object activityManagerObject = Reflect
                        .on("android.app.ActivityTaskManager")
                        .call("getService").get();
                Class clazz = Class.forName("android.app.IActivityTaskManager");
                // The proxy implements only IActivityTaskManager. HookHandler receives the
                // original service object.
                Object newMsObject = Proxy.newProxyInstance(
                        context.getClass().getClassLoader(),
                        new Class[]{clazz}, new HookHandler(activityManagerObject));
                // Overwriting the singleton's cached mInstance makes later getService() calls
                // return the proxy.
                Reflect.on(
                        Reflect.on("android.app.ActivityTaskManager").get(
                                "IActivityTaskManagerSingleton"))
                        .set("mInstance", newMsObject);
            } catch (Exception e) {
                Logger.error("JavaHookUtil", "==hookActivityTaskManager exception===" + e);
            }
        }

        //拦截 AppInstrumentation：消息拦截
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object currentActivityThreadObject = currentActivityThreadMethod.invoke(null);

            //hook mInstrumentation, 方便拦截下startActivity
            Field instrumentationField = clazz
                    .getDeclaredField("mInstrumentation");
            instrumentationField.setAccessible(true);
            Instrumentation instrumentationObject = (Instrumentation) instrumentationField.get(currentActivityThreadObject);
            HookInstrumentation hookInstrumentation = new HookInstrumentation(instrumentationObject);
            // Starts that read mInstrumentation after this point go through HookInstrumentation.
            instrumentationField.set(currentActivityThreadObject, hookInstrumentation);
        } catch (Exception e) {
            Logger.error("JavaHookUtil", "===hookAppInstrumentation exception=====" + e);
        }

        //拦截 ActivityThreadHandler
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Field currentActivityThreadField = clazz.getDeclaredField("sCurrentActivityThread");
            currentActivityThreadField.setAccessible(true);
            Object activityThreadObject = currentActivityThreadField.get(null);

            // android.app.ActivityThread  mH 字段
            Field mHField = clazz.getDeclaredField("mH");
            mHField.setAccessible(true);
            Handler mHObject = (Handler) mHField.get(activityThreadObject);

            ActivityThreadHandlerCallback mhCallback = new ActivityThreadHandlerCallback(clazz, activityThreadObject);
            //替换
            Field f_mCallback = Handler.class.getDeclaredField("mCallback");
            f_mCallback.setAccessible(true);
            // This overwrites any callback already set on mH, so a callback installed the same way
            // earlier is dropped.
            f_mCallback.set(mHObject, mhCallback);

        } catch (Exception e) {
            Logger.error("JavaHookUtil", "===hookActivityThreadHandler exception=====" + e);
        }

        return;
    }

    /**
     * 处理 SEND_RESULT 消息，必要时清空结果 Intent 的 data
     *
     * @param msg
     * @return true : 结果 Intent 的 data 已被清空
     *              false: 未做处理
     */
    public static boolean handleSendResult(Message msg, Class activityThreadClass, Object activityThread) {
        Logger.d("JavaHookUtil", "handleSendResult");
        boolean result = false;

        try {
            /*
             * "mActivities"是ActivityThread中是ArrayMap<IBinder,
             * ActivityClientRecord>
             */
            Object resultDataObject = msg.obj;
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            ArrayMap mActivitiesObject = (ArrayMap) mActivitiesField.get(activityThread);

            // 从resultData中取出token（类型是IBinder），用于下一步的判定
            Class resultDataClass = Class.forName("android.app.ActivityThread$ResultData");
            Field tokenField = resultDataClass.getDeclaredField("token");
            tokenField.setAccessible(true);
            IBinder tokenObject = (IBinder) tokenField.get(resultDataObject);

            // 由token找到对应的ActivityClientRecord，ActivityClientRecord中维护了对应Activity的变量
            Object activityClientRecordObject = mActivitiesObject.get(tokenObject);

            Class activityClientRecordClass = Class.forName("android.app.ActivityThread$ActivityClientRecord");
            Field activityField = activityClientRecordClass.getDeclaredField("activity");
            activityField.setAccessible(true);
            Activity activity = (Activity) activityField.get(activityClientRecordObject);
            // 获取当前的ResultInfo的信息
            Field mResultsField = resultDataClass.getDeclaredField("results");
            mResultsField.setAccessible(true);
            List mResultsObject = (List) mResultsField.get(resultDataObject);

            // Only the first ResultInfo is checked. An empty list throws, is caught below, and the
            // method returns false.
            Object resultInfoObject = mResultsObject.get(0); // [0] 是 ResultInfo

            Class resultInfoClass = Class.forName("android.app.ResultInfo");
            Field mRequestCodeField = resultInfoClass.getDeclaredField("mRequestCode");
            mRequestCodeField.setAccessible(true);
            int requestCode = (Integer) mRequestCodeField.get(resultInfoObject);
            Field mResultCodeField = resultInfoClass.getDeclaredField("mResultCode");
            mResultCodeField.setAccessible(true);
            int resultCode = (Integer) mResultCodeField.get(resultInfoObject);

            Field mDataField = resultInfoClass.getDeclaredField("mData");
            mDataField.setAccessible(true);
            Intent data = (Intent) mDataField.get(resultInfoObject);

            // The Intent is changed in place inside the ResultInfo. Any exception above leaves
            // result false and the data untouched.
            if (IntentInterceptor.isMediaStoreResultIntent(data)) {
                data.setData(Uri.parse(""));
                result = true;
            }
        } catch (Exception e) {
            Logger.error("JavaHookUtil", "===handleSendResult exception=====" + e);
        }
        return result;
    }

    /**
     * 拦截ActivityResult发送
     *
     * @param msg
     * @return 目前始终为 false
     */
    public static boolean handleExecuteTransaction(Message msg) {
        Logger.d("JavaHookUtil", "handleExecuteTransaction");
        // On newer releases, activity results arrive as ClientTransaction callbacks in
        // EXECUTE_TRANSACTION rather than as SEND_RESULT.
        List<Object> callbacks = (List<Object>) Reflect.on(msg.obj).call("getCallbacks").get();

        if (null != callbacks && callbacks.size() > 0) {
            for (Object callback : callbacks) {
                // Each callback gets its own try block, so one failure does not stop the rest from
                // being checked.
                try {
                    Logger.d("JavaHookUtil", "callback:" + callback.getClass().getName());
                    // Callbacks are matched by a substring of the class name, not by type.
                    if (callback.getClass().getName().contains("ActivityResultItem")) {
                        handleActivityResult(callback);
                    }
                } catch (Exception e) {
                    Logger.error("JavaHookUtil", "===handleExecuteTransaction exception=====" + e);
                }
            }
        }
        return false;
    }

    public static void handleActivityResult(Object activityResult) {
        // Every ResultInfo is checked here, unlike handleSendResult, which looks only at the
        // first.
        List<Object> results = (List<Object>) Reflect.on(activityResult).field("mResultInfoList").get();
        if (null != results && results.size() > 0) {
            for (Object result : results) {
                Intent data = (Intent) Reflect.on(result).field("mData").get();
                if (data == null) {
                    continue;
                }
                Logger.d("JavaHookUtil", "onActivityResult:" + data.toString() + ", getData:" + data.getData());
                if (IntentInterceptor.isMediaStoreResultIntent(data)) {
                    data.setData(Uri.parse(""));
                }
            }
        }
    }
}
