/*
 * Looks up an installed app's display label through the PackageManager, either for the calling
 * activity's own package or for a given package name. When the package is not found or its label
 * is empty, both methods log an info line under TAG and return an empty string instead.
 */
package app.gateway;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class AppInfoUtils {
    public static String TAG = "AppInfoUtils";

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Activity activity) {
        PackageManager packageManager;
        ApplicationInfo appInfo;
        try {
            packageManager = activity.getApplicationContext().getPackageManager();
            // Flags 0 requests no extra metadata, since only the label is needed afterwards.
            appInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "PackageManager.NameNotFoundException");
            return "";
        }
        // The label is a CharSequence, so it is converted to a String before the emptiness check.
        String applicationName = String.valueOf(packageManager.getApplicationLabel(appInfo));
        if (TextUtils.isEmpty(applicationName)) {
            Log.i(TAG, "applicationName is Empty");
            return "";
        }
        return applicationName;
    }

    /**
     * Same steps as getAppName but for any package; for example, a package that is not installed
     * raises NameNotFoundException and yields "".
     */
    public static String getAppNameByPackage(Activity activity, String packageName) {
        PackageManager packageManager;
        ApplicationInfo appInfo;
        try {
            packageManager = activity.getApplicationContext().getPackageManager();
            appInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, "PackageManager.NameNotFoundException");
            return "";
        }
        String applicationName = String.valueOf(packageManager.getApplicationLabel(appInfo));
        if (TextUtils.isEmpty(applicationName)) {
            Log.i(TAG, "applicationName is Empty");
            return "";
        }
        return applicationName;
    }
}
