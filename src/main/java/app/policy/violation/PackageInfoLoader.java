/*
 * Fills an AppTrafficInfo from a PackageInfo with the label, version, install and update times,
 * uid, requested permissions and a size figure. Above API level N the size is the APK file length.
 * On N and below, it calls getPackageSizeInfo by reflection and blocks the calling thread until
 * the stats observer reports back. Each loader reuses one AppTrafficInfo, so every collect call
 * overwrites and returns the same object.
 */
package app.policy.violation;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;

import device.report.request.AppTrafficInfo;

import app.install.util.AppUtil2;
import app.logging2.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 包信息加载器，从系统中加载包的安装信息和统计信息。
 */
public class PackageInfoLoader {
  private static final String TAG = "c";
  private AppTrafficInfo info = new AppTrafficInfo();
  /*SDK 24及以下异步获取程序大小时，用于等待回调完成的锁*/
  private Boolean[] sizeLock = new Boolean[]{true};

  /**
   * 从包信息中获取所申请的权限列表.
   *
   * @return 权限列表
   */
  public static List<String> getRequestedPermissions(PackageInfo packageInfo) {
    List<String> pList = new ArrayList<>();
    try {
      String[] permissionsArray = packageInfo.requestedPermissions;
      // A package that requests no permissions yields an empty list.
      if (permissionsArray != null) {
        Collections.addAll(pList, permissionsArray);
      }
    } catch (Exception e) {
      Logger.logError(TAG, "exception:" + e);
    }
    return pList;
  }

  /**
   * 从系统中收集包信息，并将相应信息转移到AppTrafficInfo类型的对象中。
   *
   * @param packageInfo 安装程序包信息.
   * @return AppTrafficInfo Information of target package, 存有包信息的AppTrafficInfo实例.
   */
  public final AppTrafficInfo collect(Context context, PackageInfo packageInfo) {
    if (packageInfo == null) {
      return null;
    }
    PackageManager pm = context.getPackageManager();
    info.pkgName = packageInfo.packageName;
    info.name = AppUtil2.getAppLabelFromInfo(pm, packageInfo);
    info.versionName = packageInfo.versionName;
    info.versionCode = packageInfo.versionCode;
    // endTime takes the first install time, lastUsedTime the last update time, and mobileIps the
    // requested permissions.
    info.endTime = packageInfo.firstInstallTime;
    info.lastUsedTime = packageInfo.lastUpdateTime;
    info.uid = packageInfo.applicationInfo.uid;
    info.mobileIps = getRequestedPermissions(packageInfo);

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
      String apkPath = packageInfo.applicationInfo.sourceDir;
      // startTime takes the size in bytes, here only the base APK length; for example, a 5 MiB APK
      // gives 5,242,880.
      info.startTime = new File(apkPath).length();
    } else {
      loadPackageSize(pm);
    }
    return info;
  }

  private void loadPackageSize(PackageManager pm) {
    Method method = null;

    try {
      method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
    } catch (Exception e) {
      Logger.logError(TAG, "exception:" + e);
    }

    // If the method cannot be found, startTime keeps whatever the previous collect left in it.
    if (method != null) {
      try {
        // The flag is set before the call, so a callback that arrives before the wait begins still
        // clears it, and the loop exits without waiting.
        synchronized (sizeLock) {
          sizeLock[0] = true;
        }
        method.invoke(pm, info.pkgName, new PackageStatsObserver(info));
        synchronized (sizeLock) {
          while (sizeLock[0]) {
            try {
              sizeLock.wait();
            } catch (InterruptedException e) {
              Logger.logError(TAG, "exception:" + e);
            }
          }
        }
      } catch (Exception e) {
        Logger.logError(TAG, "exception:" + e);
      }
    }
  }

  private final class PackageStatsObserver extends IPackageStatsObserver.Stub {
    private AppTrafficInfo target;

    PackageStatsObserver(AppTrafficInfo aInfo) {
      target = aInfo;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
      try {
        // Sums cache, code and data bytes, so 2,000 + 10,000 + 3,000 gives 15,000; if this throws,
        // the block below still releases the waiter.
        long dataSize = pStats.cacheSize + pStats.codeSize + pStats.dataSize;
        target.startTime = dataSize;
      } catch (Exception e) {
        Logger.logError(TAG, "exception:" + e);
      }
      synchronized (sizeLock) {
        sizeLock[0] = false;
        sizeLock.notify();
      }
    }
  }
}
