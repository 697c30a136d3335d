/*
 * Decides whether the safe launcher package counts as a whitelisted installed app, and checks
 * packages against the app config content provider. The static sets of packages, brands and model
 * names are filled once when the class loads. getWhitelistedInstalledApps combines an
 * installed-version check, the keyguard state and isAppInConfig.
 */
package app.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.activation.EmmCore;
import app.install.util.AppUtil2;

import java.util.ArrayList;
import java.util.HashSet;

public final class AppWhitelist {

    /**
     * Public and mutable, so callers can change it at runtime; the four entries below are only its
     * starting contents.
     */
    public static HashSet<String> whitelistPackages = new HashSet<>();
    public final static Uri APP_CONFIG_URI = Uri.parse("content://com.nq.mdm.provider.mdmprovider/appconfig");

    public static HashSet<String> brandNames;
    public static HashSet<String> oppoModelNames;
    public static HashSet<String> hiddenModelNames;

    static {
        whitelistPackages.add("com.nq.safelauncher");
        whitelistPackages.add("com.huawei.vdrive");
        whitelistPackages.add("com.huawei.android.dsdscardmanager");
        whitelistPackages.add("com.android.settings");

        brandNames = new HashSet<>();
        brandNames.add("OPPO");

        oppoModelNames = new HashSet<>();
        oppoModelNames.add("OPPO R9m");
        oppoModelNames.add("OPPO A37m");


        hiddenModelNames = new HashSet<>();
        hiddenModelNames.add("Lenovo A7600-m");
        hiddenModelNames.add("PRO 7-H");
        hiddenModelNames.add("M6 Note");
        hiddenModelNames.add("vivo Y75A");
        hiddenModelNames.add("SNE-AL00");
        hiddenModelNames.add("vivo X20A");
    }

    /**
     * Returns the safe launcher package if it is installed, the keyguard is not showing
     * and the package is listed in the app config provider.
     */
    public static ArrayList<String> getWhitelistedInstalledApps(Context context) {
        ArrayList<String> whitelistedApps = new ArrayList<>();

        // A version code above zero counts as installed. The keyguard check uses the application
        // context from EmmCore, while the provider query uses the context passed in.
        if (AppUtil2.getInstalledVersionCode(context, "com.nq.safelauncher") > 0) {
            KeyguardManager km = (KeyguardManager) EmmCore.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
            if (!km.inKeyguardRestrictedInputMode()) {
                if (isAppInConfig(context, "com.nq.safelauncher")) {
                    whitelistedApps.add("com.nq.safelauncher");
                }
            }
        }

        return whitelistedApps;
    }

    /**
     * 当前包名在appconfig的PKG_NAME字段存在,true.
     */
    public static boolean isAppInConfig(Context context, String pkgName) {
        Cursor cursor = null;
        try {
            // The package name is bound as a selection argument rather than spliced into the where
            // clause; only the row count of the result is read.
            cursor = context.getContentResolver().query(APP_CONFIG_URI, null, "PKG_NAME=?", new String[]{pkgName}, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            // A missing provider or any query failure counts as not listed, and the finally block
            // still closes any cursor that was opened.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

}
