/*
 * Handles taps on the launcher grid by reading the tapped entry from LaunchActivity's static app
 * list at the tapped position. The three built-in entries (contacts, phone and messages) stop the
 * lock service, open their handler, then call startLockService, which starts the service again
 * after a delay. Entries of type 1 are opened through UemAppLauncherActivity with the package name
 * as an extra, and any other entry is launched by its package's launcher intent. Every return path
 * makes the instrumentation exit call that pairs with the enter call at the top.
 */
package com.obvivex.emmsdk.component.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvivex.emmsdk.base.model.LauncherAppInfo;
import com.obvivex.emmsdk.component.UemContainerUtil.UemAppLauncherActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class AppItemClickListener implements AdapterView.OnItemClickListener {

  /**
   * Owning launcher, used as the context for every launch and for the lock service calls.
   */
  private final LaunchActivity launchActivity;

  AppItemClickListener(LaunchActivity LaunchActivity) {
    this.launchActivity = LaunchActivity;
  }

  @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    // The position indexes the same list the adapter shows, so the list must not be reloaded
    // between display and tap.
    String packageName = ((LauncherAppInfo) LaunchActivity.getAppList().get(position)).packageName;
    // The built-in entries stop the lock service first, so it is not running while the external
    // contacts, dialer or messaging app opens.
    if ("contact".equals(packageName)) { // 联系人
      LaunchActivity.closeLockService(launchActivity);
      LaunchActivity.openContacts(launchActivity);
      LaunchActivity.startLockService(launchActivity);
      NBSActionInstrumentation.onItemClickExit();
      return;
    } else if ("conversation".equals(packageName)) { // 电话
      LaunchActivity.closeLockService(launchActivity);
      LaunchActivity.openDialer(launchActivity);
      LaunchActivity.startLockService(launchActivity);
      NBSActionInstrumentation.onItemClickExit();
      return;
    } else if ("message".equals(packageName)) { // 短信
      LaunchActivity.closeLockService(launchActivity);
      LaunchActivity.openMessages(launchActivity);
      LaunchActivity.startLockService(launchActivity);
      NBSActionInstrumentation.onItemClickExit();
      return;
    }
    // Only entries that are not built-in reach this point; type 1 selects the container launcher
    // path.
    int appType = ((LauncherAppInfo) LaunchActivity.getAppList().get(position)).type;
    if (appType == 1) {
      Activity context = launchActivity;
      Intent i = new Intent(context, UemAppLauncherActivity.class);
      // NEW_TASK starts the container launcher in its own task rather than on top of this
      // launcher's stack.
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      i.putExtra("uem_app_launcher_activity_pkg", packageName);
      context.startActivity(i);
    } else {
      LaunchActivity.launchPackageFor(launchActivity, packageName);
    }

    NBSActionInstrumentation.onItemClickExit();
  }
}
