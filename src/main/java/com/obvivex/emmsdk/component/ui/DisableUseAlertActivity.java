/*
 * Shows a full-screen alert without a title, saying that the app named by the "packagename" extra
 * may not start, and offers uninstall or cancel. The label comes from getAppLabel. When no label
 * is found, no dialog is shown and the activity goes straight home. Cancel, Back and any returned
 * activity result all end in goToHome, which opens the home screen and finishes this activity.
 */
package com.obvivex.emmsdk.component.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.obvivex.emmsdk.R;

import app.logging2.Logger;

public class DisableUseAlertActivity extends Activity {

  private static final String TAG = "DisableUseAlertActivity";

  /**
   * Static bridge that lets the listeners in this package reach the private goToHome.
   */
  public static void returnHome(DisableUseAlertActivity activity) {

    activity.goToHome();

  }

  /**
   * Whatever activity returns a result here, its result is ignored and the user is sent home.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    goToHome();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    Intent intent = getIntent();
    String packageName = intent.getStringExtra("packagename");

    Window window = getWindow();
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // getAppLabel returns null for an unknown package, so TextUtils.isEmpty picks the goToHome
    // branch instead of the dialog.
    String appName = getAppLabel(this, packageName);
    Logger.logDebug(TAG, "packageName=" + packageName + "  appName=" + appName);
    if (!TextUtils.isEmpty(appName)) {
      DialogInterface.OnClickListener uninstallListener = new UninstallClickListener(this, packageName);
      DialogInterface.OnClickListener cancelListener = new CancelClickListener(this);

      AlertDialog alertDialog =
          new AlertDialog.Builder(this).setTitle(R.string.obvivex_emm_admin_notify)
              .setMessage(getString(R.string.obvivex_disable_startup_app, appName))
              .setPositiveButton(R.string.obvivex_btn_uninstall, uninstallListener)
              .setNegativeButton(R.string.obvivex_btn_cancel, cancelListener)
              .create();
      alertDialog.setOnKeyListener(new BackKeyListener(this));
      // Together with setCancelable(false), touches outside the dialog and the system cancel path
      // cannot close it; only the two buttons and the Back key listener lead away.
      alertDialog.setCanceledOnTouchOutside(false);

      alertDialog.setCancelable(false);

      alertDialog.show();
    } else {
      goToHome();
    }
  }

  private void goToHome() {
    Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
    mHomeIntent.addCategory(Intent.CATEGORY_HOME);
    startActivity(mHomeIntent);
    // Finishing after starting home keeps this alert out of the back stack.
    finish();
  }

  /**
   * Returns the package's display label, or null if the package manager cannot find it; in that
   * case the error is logged.
   */
  public static String getAppLabel(Context context, String pkg) {
    String ret = null;
    PackageManager pm = context.getPackageManager();
    try {
      ApplicationInfo appInfo =
          pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
      ret = pm.getApplicationLabel(appInfo).toString();
    } catch (PackageManager.NameNotFoundException e) {
      Logger.logError(TAG, "getProgramNameByPackageName e=" + e.getMessage());
      e.printStackTrace();
    }

    return ret;
  }
}
