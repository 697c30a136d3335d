package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.logging2.Logger;

/**
 * Puts a guard around the process's activity manager proxy so that a broadcast the system fails to
 * take (its server restarting, a dead binder) is logged instead of crashing the device-management
 * threads that send policy broadcasts. Installed once; where the platform's internals cannot be
 * reached the process keeps the plain proxy.
 */
public final class ActivityManagerHook {
    public static final String TAG = "ActivityManagerHook";
    public static volatile boolean installed = false;

    private ActivityManagerHook() {
    }

    public static synchronized void installBroadcastHook() {
        if (installed) {
            return;
        }
        try {
            Class<?> amClass = Class.forName("android.app.ActivityManager");
            Field singletonField = amClass.getDeclaredField("IActivityManagerSingleton");
            singletonField.setAccessible(true);
            Object singleton = singletonField.get(null);
            Class<?> singletonClass = Class.forName("android.util.Singleton");
            Method get = singletonClass.getDeclaredMethod("get");
            get.setAccessible(true);
            final Object original = get.invoke(singleton);
            if (original == null) {
                return;
            }
            Class<?> iam = Class.forName("android.app.IActivityManager");
            Object proxy = Proxy.newProxyInstance(iam.getClassLoader(), new Class<?>[]{iam}, new InvocationHandler() {
                @Override
                public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                    try {
                        return method.invoke(original, args);
                    } catch (InvocationTargetException e) {
                        if (method.getName().startsWith("broadcastIntent")) {
                            Logger.logError(TAG, "broadcast failed: " + e.getCause());
                            return 0;
                        }
                        throw e.getCause();
                    }
                }
            });
            Field instanceField = singletonClass.getDeclaredField("mInstance");
            instanceField.setAccessible(true);
            instanceField.set(singleton, proxy);
            installed = true;
        } catch (Throwable e) {
            Logger.logInfo(TAG, "broadcast guard not installed: " + e);
        }
    }
}
