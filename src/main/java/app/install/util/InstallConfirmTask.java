/*
 * A Runnable that installAppsBatch posts to the main looper for an enterprise app in enterprise
 * mode. It shows the security alert, and ConfirmActionHandler starts the download once the alert
 * is dismissed.
 */
package app.install.util;

import android.content.Context;

import com.obvivex.emmsdk.component.net.response.info.AppInfo;

final class InstallConfirmTask implements Runnable {
    final Context context;

    final AppInfo appInfo;

    InstallConfirmTask(Context context, AppInfo appInfo) {
        this.context = context;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        SecurityAlert.showAlert(context, new ConfirmActionHandler(this));
    }
}
