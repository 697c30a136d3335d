/*
 * Acts as a restricted home screen. It builds a grid of allowed apps from the jail list and the
 * policy list, hands taps to AppItemClickListener, and keeps the lock service running. onCreate
 * registers one receiver for package add, change and remove broadcasts and for app-private actions
 * that close this screen, change its background or reload its list. onResume reapplies the
 * background, reloads the list and runs a TimeUpdateTask that posts to the main-thread handler.
 * The list, adapter and views are static, so the listener and the static helpers see the state of
 * the most recently created instance.
 */
package com.obvivex.emmsdk.component.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Contacts;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.base.model.LauncherAppInfo;
import com.obvivex.emmsdk.service.LockService;

import app.prefs.SystemAppsUtils;
import app.activation.EmmCore;
import app.policy.history.HistoryItem;
import app.sdk.emm.component.launcher.adapter.Adapter;
import app.device.monitor.DeviceInfo2;
import app.device.monitor.FenceToast;
import app.logging2.DeviceConstants;
import app.logging2.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends Activity {
  private static final String TAG = "LaunchActivity";

  /**
   * Static views assigned in onCreate; the handler writes only to dateView.
   */
  public static TextView timeView, dateView, oldDateView;
  public static Adapter adapter;
  public static List<LauncherAppInfo> appList;
  public static GridView gridView;

  /**
   * Bound to the main looper, so TimeUpdateTask can post from its worker thread while dateView is
   * touched only on the UI thread; what codes are 1 for time, 2 for date and 3 for the lunar date.
   */
  public Handler handler = new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          // The time text is produced but not displayed.
          msg.obj.toString();
          break;
        case 2:
          String date = msg.obj.toString();
          dateView.setText(date);
          break;
        case 3:
          // The old-style date text is produced but not displayed.
          msg.obj.toString();
          break;
      }
    }
  };

  public static TextView getDateView() {
    return dateView;
  }

  /**
   * Raw list whose items callers cast to LauncherAppInfo; after any load it is the same object as
   * collectedApps.
   */
  public static List getAppList() {
    return appList;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The status and navigation bar color setters used below require API 21.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();

      // Lay the content out behind fully transparent status and navigation bars.
      int systemUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      systemUIFlag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
          | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.getDecorView().setSystemUiVisibility(systemUIFlag);

      // Without this flag the window does not draw the bar backgrounds, and the transparent colors
      // would have no effect.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      // 顶部StatusBar 背景透明
      window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
      // 底部NavigationBar 背景透明
      window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
    }

    this.setContentView(R.layout.obvivex_activity_launch);

    IntentFilter packageFilter = new IntentFilter();
    packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
    packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    // Package broadcasts carry a package: data URI, so the filter matches them only when this
    // scheme is added.
    packageFilter.addDataScheme("package");

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.nq.lockService.close");
    filter.addAction("com.obvivex.emmsdk.component.fence.data.change");
    filter.addAction("com.nq.mdm.broadcast.space.app.changed");
    filter.addAction("com.nq.mam.broadcast.appinstallstatus");
    filter.addAction("com.nq.launchActivity.changeBG");

    try {
      // The same receiver is registered with two filters; the single unregisterReceiver in
      // onDestroy removes both registrations.
      registerReceiver(receiver, packageFilter);
      // This filter is registered as not exported (before API 33: for senders holding the app's
      // signature permission), so its custom actions are received only from this app.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
      }
    } catch (Exception e) {

    }

    gridView = findViewById(R.id.gridview);
    timeView = findViewById(R.id.time);
    dateView = findViewById(R.id.date);
    oldDateView = findViewById(R.id.old_date);

    // An empty list finishes the launcher without setting up the grid.
    appList = loadLauncherApps();
    if (appList.size() == 0) {
      finish();
    } else {
      adapter = new Adapter(this, appList);
      gridView.setAdapter(adapter);

      gridView.setOnItemClickListener(new AppItemClickListener(this));
    }

    // Starts the lock service about five seconds later, from a background thread.
    startLockServiceDelayed();
  }

  /**
   * Shared backing list: each load clears and refills this one object and returns it, so the
   * adapter and appList keep holding the same list.
   */
  public static List<LauncherAppInfo> collectedApps = new ArrayList<LauncherAppInfo>();

  /**
   * Jail list entries are added first and policy entries second, in each list's order. No
   * duplicate check is made, so a package named in both lists is added twice.
   */
  private List<LauncherAppInfo> loadLauncherApps() {

    List<EmmCore.PolicyItem> policyItems = EmmCore.getPolicyList();
    List<HistoryItem> jailAppList = new ArrayList<HistoryItem>();
    jailAppList.addAll(EmmCore.getJailAppList());
    final PackageManager packageManager = getPackageManager();
    collectedApps.clear();
    // Names of installed packages; the default case adds a package only if its name is in this
    // list.
    List<String> pckName = SystemAppsUtils.getInstalledPackageNames(this);

    if (jailAppList.size() > 0) {

      for (HistoryItem item : jailAppList) {
        addAppEntry(pckName, item.packageName, packageManager);
      }
    }

    // policy中的应用
    if (policyItems != null && policyItems.size() > 0) {
      for (EmmCore.PolicyItem item : policyItems) {
        addAppEntry(pckName, item.name, packageManager);
      }
    }
    return collectedApps;
  }

  /**
   * Turns one policy name into at most one grid entry. The pseudo names contact, conversation and
   * message become built-in entries with bundled icons, but only if the device can handle them.
   * Any other name must be an installed package, and its label is shortened before use.
   */
  private void addAppEntry(List<String> pckName, String pkg, PackageManager packageManager) {

    switch (pkg) {
      case "contact":
        Intent contactsIntent = new Intent();
        contactsIntent.setAction(Intent.ACTION_VIEW);
        contactsIntent.setData(Contacts.People.CONTENT_URI);
        List<ResolveInfo> contactsActivities =
            getPackageManager().queryIntentActivities(contactsIntent, 0);
        // The contacts entry appears only if some activity resolves the legacy contacts view
        // intent.
        if (contactsActivities != null && contactsActivities.size() > 0) {

          LauncherAppInfo myAppInfo =
              new LauncherAppInfo(getString(R.string.obvivex_Contacts), pkg, 0,
                  ContextCompat.getDrawable(this, R.drawable.obvivex_contacts));

          collectedApps.add(myAppInfo);
        }
        break;

      case "conversation":
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
          // Screens of size LARGE or bigger count as tablets. The phone entry is added on
          // telephony devices that are not tablets, or on tablets whose phone type is NONE.
          boolean isTablet = (getResources().getConfiguration().screenLayout
              & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
          if (!isTablet
              || ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType()
                  == TelephonyManager.PHONE_TYPE_NONE) {
            LauncherAppInfo myAppInfo =
                new LauncherAppInfo(getString(R.string.obvivex_Phone), pkg, 0,
                    ContextCompat.getDrawable(this, R.drawable.obvivex_phone));
            collectedApps.add(myAppInfo);
          }
        }
        break;

      case "message":
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("smsto:"));
        List<ResolveInfo> smsActivities = getPackageManager().queryIntentActivities(smsIntent, 0);
        // The messages entry appears only if some activity handles viewing an smsto: URI.
        if (smsActivities != null && smsActivities.size() > 0) {
          LauncherAppInfo myAppInfo =
              new LauncherAppInfo(getString(R.string.obvivex_Messages), pkg, 0,
                  ContextCompat.getDrawable(this, R.drawable.obvivex_message));
          collectedApps.add(myAppInfo);
        }
        break;

      default:

        // 其他软件包名
        if (pckName.contains(pkg)) {
          try {
            ApplicationInfo applicationInfo =
                packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            String progName = packageManager.getApplicationLabel(applicationInfo).toString();
            // The label is cut at the first "-" and then at the first ":"; for example "Notes:
            // Pro" becomes "Notes" and "Mail - Work" becomes "Mail " with a trailing space.
            if (progName.contains("-")) {
              String[] strings = progName.split("-");
              progName = strings[0];
            }

            if (progName.contains(":")) {
              String[] strings = progName.split(":");
              progName = strings[0];
            }
            // Shorten labels longer than 10 characters
            if (progName.length() > 10) {
              progName = progName.substring(0, 9) + "\u2026";
            }

            LauncherAppInfo myAppInfo =
                new LauncherAppInfo(progName, pkg, 0, packageManager.getApplicationIcon(pkg));

            collectedApps.add(myAppInfo);
          } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
          }
        } else if ("OPPO".equals(Build.BRAND) && "com.android.bankabc".equals(pkg)) {
          try {
            ApplicationInfo applicationInfo =
                packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            String progName = packageManager.getApplicationLabel(applicationInfo).toString();
            LauncherAppInfo myAppInfo =
                new LauncherAppInfo(progName, pkg, 0, packageManager.getApplicationIcon(pkg));
            collectedApps.add(myAppInfo);
          } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
          }
        }

        break;
    }
  }

  /**
   * Reloads into the shared list and passes it to the adapter; an empty result finishes the
   * launcher.
   */
  private synchronized void refreshApps() {
    appList = loadLauncherApps();
    Logger.logDebug(TAG, "更新数据  集合 list 大小 ：" + appList.size());
    if (appList.size() == 0) {
      finish();
    } else {
      adapter.updateData(appList);
    }
  }

  @Override public void onResume() {
    super.onResume();
    applyCustomBackground();
    refreshApps();

    // A new thread is created on each resume; it posts one round of messages and ends, so the date
    // text is refreshed only on resume.
    Thread timeThread = new Thread(new TimeUpdateTask(this));
    timeThread.start();
  }

  @Override public void onDestroy() {
    unregisterReceiver(receiver);
    Logger.logDebug(TAG, "Launcher Acticity  onDestory");
    super.onDestroy();
  }

  /**
   * Back is swallowed so it cannot leave the launcher.
   */
  @Override public void onBackPressed() {
    // Back is ignored on this launcher.
  }

  /**
   * Stops LockService. The click listener calls this before opening a built-in app and calls
   * startLockService afterwards.
   */
  public static void closeLockService(LaunchActivity pageViewDemoActivity) {
    Logger.logDebug(TAG, "closeLockService ...................................");
    Intent intent = new Intent();
    intent.setClass(pageViewDemoActivity, LockService.class);
    pageViewDemoActivity.stopService(intent);
  }

  public static void startLockService(LaunchActivity pageViewDemoActivity) {

    pageViewDemoActivity.startLockServiceDelayed();
  }

  /**
   * Sleeps 5000 ms on a new thread and then starts LockService; if the sleep is interrupted, this
   * is logged and the service starts early.
   */
  private void startLockServiceDelayed() {

    new Thread(new Runnable() {

      @Override
      public void run() {
        try {
          Thread.sleep(5000);
        } catch (InterruptedException e) {
          Logger.logError(TAG, "exception:" + e);
        }

        Logger.logDebug(TAG, "openLockService ...................................");
        Intent intent = new Intent();
        intent.setClass(LaunchActivity.this, LockService.class);

        startService(intent);
      }
    }).start();
  }

  /**
   * Opens the dialer.
   */
  public static void openDialer(LaunchActivity pageViewDemoActivity) {

    // Picks the dialer by device model and manufacturer strings, checked in order: one model
    // family, then a set of devices that get a fixed dialer package, then one model family that
    // gets a fixed component, then a generic fallback.
    String model = Build.MODEL;
    String brand = Build.MANUFACTURER;

    if (model.contains("Nexus")) {

      Intent callIntent = new Intent(Intent.ACTION_CALL_BUTTON);
      ResolveInfo resolveInfo = pageViewDemoActivity.getPackageManager().resolveActivity(callIntent, 0);
      if (resolveInfo != null) {
        String dailerId = resolveInfo.activityInfo.packageName;
        // A resolved package of "android" means the system chooser answered instead of a single
        // default dialer, so a fixed dialer package is used.
        if ("android".equals(dailerId)) dailerId = "com.google.android.dialer";

        pageViewDemoActivity.launchPackage(dailerId);
        Log.e("ACTION_CALL_BUTTON  电话", resolveInfo.activityInfo.packageName);
      } else {
        FenceToast.showText(pageViewDemoActivity,
            pageViewDemoActivity.getString(R.string.obvivex_can_not_open_activity));
      }
    } else if (model.contains("AOSP")
        || "Coolpad".equalsIgnoreCase(DeviceInfo2.getDeviceBrand())
        || "Meizu".equalsIgnoreCase(brand)) {
      pageViewDemoActivity.launchPackage("com.android.dialer");
    } else {
      if (model.contains("ZTE")) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(
            new ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity"));
        pageViewDemoActivity.startActivity(intent);
        return;
      }
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_CALL_BUTTON);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      PackageManager packageManager = pageViewDemoActivity.getPackageManager();
      ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
      // The intent is started only after it resolves, which avoids ActivityNotFoundException;
      // otherwise a toast is shown.
      if (resolveInfo != null) pageViewDemoActivity.startActivity(intent);
      else {
        FenceToast.showText(pageViewDemoActivity,
            pageViewDemoActivity.getString(R.string.obvivex_can_not_open_activity));
      }
    }
  }

  // 联系人
  public static void openContacts(LaunchActivity pageViewDemoActivity) {

    // Tries the contacts list action first and falls back to ACTION_DIAL. The app is then opened
    // by its launcher intent, not by this intent.
    Intent intent = new Intent(Intent.ACTION_DEFAULT);
    intent.setAction("com.android.contacts.action.LIST_CONTACTS");
    ResolveInfo resolveInfo = pageViewDemoActivity.getPackageManager().resolveActivity(intent, 0);
    if (resolveInfo == null) {
      intent = new Intent(Intent.ACTION_DIAL);
      resolveInfo = pageViewDemoActivity.getPackageManager().resolveActivity(intent, 0);
    }
    String model = Build.MODEL;

    if (model.contains("Nexus")) {
      if (resolveInfo != null) {
        String contactAppId = resolveInfo.activityInfo.packageName;
        // "android" again means the chooser resolved the intent, so a fixed contacts package is
        // launched instead.
        if ("android".equals(contactAppId)) {
          pageViewDemoActivity.launchPackage("com.google.android.contacts");
        } else {
          pageViewDemoActivity.launchPackage(contactAppId);
        }

        Logger.logDebug(TAG, "ACTION_DIAL 联系人  :" + contactAppId);
      } else {
        FenceToast.showText(pageViewDemoActivity,
            pageViewDemoActivity.getString(R.string.obvivex_can_not_open_activity));
      }
    } else if (model.contains("AOSP")) {
      pageViewDemoActivity.launchPackage("com.android.contacts");
    } else {
      if (resolveInfo != null) {
        String contactAppId = resolveInfo.activityInfo.packageName;
        // One vendor's internal resolver package is replaced by the standard contacts package.
        if ("com.huawei.android.internal.app".equals(contactAppId))
          contactAppId = "com.android.contacts";
        pageViewDemoActivity.launchPackage(contactAppId);
        Logger.logDebug(TAG, "ACTION_DIAL 联系人  :" + contactAppId);
      } else {
        FenceToast.showText(pageViewDemoActivity,
            pageViewDemoActivity.getString(R.string.obvivex_can_not_open_activity));
      }
    }
  }

  public static void openMessages(LaunchActivity pageViewDemoActivity) {

    if (Build.MODEL.contains("Lenovo")) {
      Intent intent = new Intent();
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setComponent(
          new ComponentName("com.lenovo.ideafriend", "com.lenovo.ideafriend.alias.MmsActivity"));
      pageViewDemoActivity.startActivity(intent);
    } else {
      Uri smsToUri = Uri.parse("smsto:");
      Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
      // MATCH_DEFAULT_ONLY with smsto: picks the default messaging app, which is then opened at
      // its launcher activity rather than a compose screen.
      ResolveInfo resolveInfo = pageViewDemoActivity.getPackageManager()
          .resolveActivity(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
      if (resolveInfo != null) {
        String targetPkg = resolveInfo.activityInfo.packageName;
        pageViewDemoActivity.launchPackage(targetPkg);

        Logger.logDebug(TAG, "ACTION_SENDTO  短信 :" + targetPkg);
      } else {
        FenceToast.showText(pageViewDemoActivity,
            pageViewDemoActivity.getString(R.string.obvivex_can_not_open_activity));
      }
    }
  }

  /**
   * Starts the package's launcher activity. A package with no launcher intent gets a toast and a
   * log entry, and any exception is only logged.
   */
  private void launchPackage(String pack) {
    Logger.logInfo(TAG, "launchIntentForPackage    :  " + pack);
    try {
      Intent intent = getApplication().getPackageManager().getLaunchIntentForPackage(pack);
      if (null != intent) {
        startActivity(intent);
      } else {
        FenceToast.showText(this, getString(R.string.obvivex_can_not_open_activity));
        Logger.logError(TAG, "can  not  open  this  application  :" + pack);
      }
    } catch (Exception e) {
      Logger.logError(TAG, e.toString());
    }
  }

  public static void refreshBackground(LaunchActivity activity) {
    activity.applyCustomBackground();
  }

  /**
   * Uses custom_launcher_bg.png from the download folder as the root view background, but only if
   * that file exists; it runs on each resume and on the change-background broadcast.
   */
  private void applyCustomBackground() {
    File launcherBgFile =
        new File(DeviceConstants.mdmBgDownloadDir, "custom_launcher_bg.png");
    if (launcherBgFile.exists()) {
      View v = findViewById(R.id.rl_main);
      v.setBackground(Drawable.createFromPath(
          DeviceConstants.mdmBgDownloadDir + "custom_launcher_bg.png"));
    }
  }

  /**
   * The close action finishes the launcher, and the change-background action reapplies the
   * background. Every other action, including package add, change and remove, reloads the app
   * list.
   */
  public BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      if ("com.nq.lockService.close".equals(action)) {

        finish();
        return;
      } else if ("com.nq.launchActivity.changeBG".equals(action)) {

        LaunchActivity.refreshBackground(LaunchActivity.this);
      } else {
        Logger.logDebug(TAG, "更新数据");
        reloadApps(LaunchActivity.this);
      }
    }
  };

  public static void reloadApps(LaunchActivity activity) {
    activity.refreshApps();
  }

  public static void launchPackageFor(LaunchActivity activity, String app) {
    activity.launchPackage(app);
  }

  /**
   * Lets TimeUpdateTask reach the instance handler from outside the activity.
   */
  public static Handler getHandler(LaunchActivity activity) {
    return activity.handler;
  }
}
