/*
 * Classifies installed packages as system or user apps with PackageManager, and lists installed
 * packages. isSystemApp runs an ordered chain and returns at the first rule that decides: a
 * first-signature match with the "android" package, a uid below the app range, package-name
 * patterns, then brand-specific rules on name and install path, with "/data/app/" meaning user app
 * by default. getNonSystemPackages filters the installed list through that chain, and
 * getInstalledPackageNames gives only the names. The class keeps no state.
 */
package app.prefs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class SystemAppsUtils {

    public static List<String> getInstalledPackageNames(Context context) {
        // Never returns null: a null list from PackageManager leaves it empty, and an exception
        // leaves only the names added before it.
        List<String> packages = new ArrayList<String>();
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> pis = pm.getInstalledPackages(0);
            if (pis == null) {
                return packages;
            }
            for (int i = 0; i < pis.size(); i++) {
                packages.add(pis.get(i).packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SystemAppsUtils", "exception:" + e);
        }
        return packages;
    }
    
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            final PackageManager pm = context.getPackageManager();
            // getApplicationInfo throws NameNotFoundException for an unknown package, and the
            // catch below turns that into false.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            
            // Fetched on every call, so classifying N packages reads the android package's
            // signatures N times.
            PackageInfo packageInfo = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);// 获取系统（android 包）的签名信息

            PackageInfo appPackageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);// 提取包名为packageName的应用信息

            if (info == null) {
                return true;
            } else {
                // FLAG_SYSTEM is bit value 1, so the masked result equals 1 exactly when the flag
                // is set; only the first signature of each package is compared.
                if (((info.flags & ApplicationInfo.FLAG_SYSTEM)) == 1) {
                    if (appPackageInfo.signatures != null) {
                        // 与系统签名一致则视为系统应用
                        if (packageInfo.signatures[0].equals(appPackageInfo.signatures[0])) {
                            return true;
                        }
                    }
                }
                // App uids start at 10000, so a lower uid belongs to the platform itself and
                // counts as system.
                if (info.uid < 10000) {
                    return true;
                }
                Log.d("SystemAppsUtils", "uid : "+ info.uid + "  FLAGS  :" + info.flags + "  ***PackageName:" + info.packageName + "  ***Dir:" + info.sourceDir);

                // The com.google. test needs FLAG_SYSTEM, but a com.google.android. package
                // without it still returns true two branches below; the brand test lowercases
                // Build.BRAND, e.g. "Xiaomi" gives "com.xiaomi.", accepting the maker's own
                // packages before any path check.
                if ((info.packageName.contains("com.android.") || info.packageName.contains("com.google.")) && (info.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    return true;
                } else if (info.packageName.contains("com." + Build.BRAND.toLowerCase() + ".")) {
                    // 获取手机品牌，进行尝试
                    return true;
                } else if (info.packageName.contains("com.google.android.")) {
                    return true;

                } else if (info.packageName.contains("com.unionpay.tsmservice")) {
                    return true; // 银联服务
                } else if (info.packageName.contains("com.sohu.inputmethod.sogouoem")) {
                    // 搜狗输入法
                    return true;
                } else if ("huawei".equalsIgnoreCase(Build.BRAND)) {// 区分华为手机
                    // Huawei: anything outside /data/app/, /data/hw_init/ and /preload/app/ counts
                    // as system, e.g. a sourceDir under /system/app/ gives true.
                    return !info.sourceDir.contains("/data/app/") && !info.sourceDir.contains("/data/hw_init/") && !info.sourceDir.contains("/preload/app/");
                } else if ("zte".equalsIgnoreCase(Build.BRAND)) {// 区分中兴手机

                    if (info.packageName.contains("zte.com")) {
                        return true;
                    }
                    // Packages containing zte.com were accepted just above; the rest are system
                    // unless under /data/app/ or system/vendor/.
                    return !info.sourceDir.contains("/data/app/") && !info.sourceDir.contains("system/vendor/");
                } else if ("vivo".equalsIgnoreCase(Build.BRAND)) {
                    // && binds tighter than ||, so the two path tests form one term: a package
                    // outside the name list is system only if its sourceDir avoids both /data/app/
                    // and data/vivo-apps/.
                    return info.packageName.contains("com.coloros.") || info.packageName.contains("com.bbk.") || info.packageName.contains("com.nearme.")
                            || info.packageName.contains("com.android.bbk.") || info.packageName.equals("com.chaozh.iReader") || !info.sourceDir.contains("/data/app/")
                            && !info.sourceDir.contains("data/vivo-apps/");
                } else if ("oppo".equalsIgnoreCase(Build.BRAND)) {
                    // Same rule as the vivo branch, with data/oppo-apps/ as the second excluded
                    // path.
                    return info.packageName.contains("com.coloros.") || info.packageName.contains("com.bbk.") || info.packageName.contains("com.nearme.")
                            || info.packageName.contains("com.android.bbk.") || info.packageName.equals("com.chaozh.iReader") || !info.sourceDir.contains("/data/app/")
                            && !info.sourceDir.contains("data/oppo-apps/");
                } else if ("honor".equalsIgnoreCase(Build.BRAND)) {
                    if (info.packageName.contains("com.huawei.")) {
                        return true;
                    }
                    // These substrings have no surrounding slashes, so any sourceDir containing
                    // "data/app" or "data/hw_init" anywhere counts as a user app.
                    return !info.sourceDir.contains("data/app") && !info.sourceDir.contains("data/hw_init") && !info.sourceDir.contains("/preload/app/");
                } else if ("samsung".equalsIgnoreCase(Build.BRAND)) {
                    // Samsung: com.sec. and com.samsung. names are system wherever installed;
                    // other packages only outside /data/app/.
                    return info.packageName.contains("com.sec.") || info.packageName.contains("com.samsung.") || !info.sourceDir.contains("/data/app/");
                } else if ("xiaomi".equalsIgnoreCase(Build.BRAND)) {
                    if (info.packageName.contains("com.miui.") || info.packageName.contains("com.xiaomi.") || info.packageName.equals("com.duokan.reader")
                            || info.packageName.equals("com.android.email") || info.packageName.equals("com.android.midrive")
                            || info.packageName.equals("com.mfashiongallery.emag")) {
                        return true;

                    }else if(info.sourceDir.contains("/data/app/")){// /data/app/ 下只有小米百度输入法视为系统应用
                        // Example: com.baidu.input_mi under /data/app/ gives true, any other
                        // package there gives false.
                        if(!info.packageName.equals("com.baidu.input_mi")){
                            return false;
                        }
                        return true;
                    } else {
                        return true;
                    }
                }else if (info.sourceDir.contains("/data/app/")){
                    // 其余安装在 /data/app/ 下的应用视为用户应用
                    return false;
                }
                // Reached by other brands when sourceDir is outside /data/app/.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, including an unknown package name or a null signature array, ends here as
        // false.
        return false;
    }

    @SuppressWarnings("deprecation")
    public static ArrayList<PackageInfo> getNonSystemPackages(Context context) {
        // Holds the packages isSystemApp rejects, in installed-list order.
        ArrayList<PackageInfo> systemPackages = new ArrayList<PackageInfo>();
        // No try here, unlike getInstalledPackageNames, so a failure listing packages reaches the
        // caller; each package then costs three PackageManager lookups inside isSystemApp.
        final List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            // An unknown package makes isSystemApp return false, so such a package is kept in the
            // result.
            if (!isSystemApp(context, packageInfo.applicationInfo.packageName)) {
                systemPackages.add(packageInfo);
            }
        }
        return systemPackages;
    }

}
