/*
 * Reads the DEBUG field of the BuildConfig class that belongs to the package running in this
 * process, and caches it in debugFlag. Once debugFlag is set, later calls return it without
 * reflection, and any failure counts as not debug.
 */
package app.device.monitor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Utility to get DEBUG state of the current APK
 */
public final class DebugFlag {
    public static Boolean debugFlag;

    public static boolean isDebug() {
        if (debugFlag == null) {
            try {
                // currentPackageName is a hidden static method, so it is looked up by name and
                // invoked with a null receiver.
                final Method method = Class.forName("android.app.ActivityThread")
                        .getMethod("currentPackageName");
                final Object packageName = method.invoke(null);

                // If the package name comes back null, the class name becomes "null.BuildConfig",
                // loading fails, and the catch sets false.
                final Class c = Class.forName(packageName + ".BuildConfig");
                final Field f = c.getField("DEBUG");
                f.setAccessible(true);
                debugFlag = f.getBoolean(null);
            } catch (Throwable ign) {
                final String message = ign.getMessage();
                if (message != null && message.contains("BuildConfig")) {
                    // BuildConfig of the current package could not be loaded
                }
                // Any failure, including a missing DEBUG field, is cached as false, so the lookup
                // is not retried.
                debugFlag = false;
            }
        }
        return debugFlag;
    }
}
