/*
 * Shows a UEM check result with its title and message taken from the "uem_alert_title" and
 * "uem_alert_message" extras, plus two buttons. The cancel button returns RESULT_OK and closes the
 * screen. The OK button returns RESULT_CANCELED, opens a permission or app-details settings screen
 * through openAppDetailSettings, and then closes. Each new intent replaces the current one and
 * refreshes the texts, and onDestroy clears the stored last alert content.
 */
package com.obvivex.emmsdk.component.ui.alert;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.obvivex.emmsdk.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;
import app.prefs2.EmmPrefs;

/**
 * Description: 展示uem检测结果的警告内容
 */

public class UemAlertActivity extends Activity {

    public TextView titleView;
    public TextView messageView;
    public TextView cancelView;
    public TextView okView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.obvivex_uem_alert_activity);

        titleView = findViewById(R.id.title_txt);
        messageView = findViewById(R.id.message_txt);
        cancelView = findViewById(R.id.cancel_btn_txt);
        okView = findViewById(R.id.ok_btn_txt);

        // 显示警告内容
        showAlertContent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This must come before showAlertContent, which reads getIntent().
        setIntent(intent);
        // 显示警告内容
        showAlertContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The content is cleared on every destroy, whichever button closed the screen.
        EmmPrefs.setLastAlertContent("");
    }

    private void showAlertContent() {
        String title = getIntent().getStringExtra("uem_alert_title");
        String message = getIntent().getStringExtra("uem_alert_message");

        titleView.setText(title);
        messageView.setText(message);

        // The listeners are attached again on each refresh. setOnClickListener replaces the
        // previous listener, so they do not pile up.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent extData = new Intent();
                // The cancel button reports RESULT_OK with an empty data intent. A caller sees it
                // only if it started this screen for a result.
                UemAlertActivity.this.setResult(Activity.RESULT_OK, extData);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent extData = new Intent();
                // The result is set before the settings screen starts and before finish(), so the
                // caller receives RESULT_CANCELED.
                UemAlertActivity.this.setResult(Activity.RESULT_CANCELED, extData);
                openAppDetailSettings(UemAlertActivity.this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Tries a brand-specific permission screen chosen by a case-insensitive match on Build.BRAND,
     * and returns as soon as one starts. If no brand matches, or every attempt throws, it falls
     * through to the standard app details screen for this package.
     */
    public static void openAppDetailSettings(UemAlertActivity activity) {
        Intent i = new Intent();
        if ("xiaomi".equalsIgnoreCase(Build.BRAND)) {
            try {
                // Xiaomi gets two editor activities, tried in turn. A failure of the first is
                // swallowed silently, and a failure of the second is logged.
                i = new Intent("miui.intent.action.APP_PERM_EDITOR");
                i.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                i.putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivity(i);
                return;
            } catch (Exception e) {

            }
            try {
                i = new Intent("miui.intent.action.APP_PERM_EDITOR");
                i.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                i.putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivity(i);
                return;
            } catch (Exception e) {
                Logger.logError("UemAlertActivity", "getAppDetailSettingIntent_Xiaomi Exception: " + e);
            }
        } else if ("vivo".equalsIgnoreCase(Build.BRAND)) {
            try {
                i = new Intent("com.bbk.launcher2");
                i.setClassName("com.bbk.launcher2", "com.bbk.launcher2.installshortcut.PurviewActivity");
                activity.startActivity(i);
                return;
            } catch (Exception e) {
                Logger.logError("UemAlertActivity", "getAppDetailSettingIntent_vivo Exception: " + e);
            }
            // 华为
        } else if ("huawei".equalsIgnoreCase(Build.BRAND)) {
            try {
                // The flag is written before the launch, so it stays stored even when the screen
                // cannot be opened.
                SharedPreferenceManager.getInstance().putBoolean("is_set_shortcut_open", Boolean.TRUE);
                i = new Intent();
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName comp = ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.permissionmanager.ui.MainActivity");
                i.setComponent(comp);
                activity.startActivity(i);
                return;
            } catch (Exception e) {
                Logger.logError("UemAlertActivity", "getAppDetailSettingIntent_huawei Exception: " + e);
            }
        }

        // Execution reaches here for other brands, or when a brand-specific start threw.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // On API 9 and above, the standard details screen is addressed by a "package:" URI
            // built from this app's package name.
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            // On API 8 and below, the older InstalledAppDetails activity is opened by class name,
            // with the package passed as an extra.
            i.setAction(Intent.ACTION_VIEW);
            i.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            i.putExtra("com.android.settings.ApplicationPkgName",
                    activity.getPackageName());
        }
        // Unlike the brand attempts, this start is not wrapped in a try, so an exception here
        // reaches the OK click handler.
        activity.startActivity(i);
    }
}
