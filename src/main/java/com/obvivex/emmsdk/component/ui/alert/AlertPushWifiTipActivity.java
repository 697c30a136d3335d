/*
 * Asks the user to confirm before pushed apps are installed or downloaded. The integer "type"
 * extra picks the flow: 1 builds the app list from the push-app database table, 2 takes it from a
 * parcelable "push_list" extra, and a missing intent or any other value just finishes. The
 * activity sets no layout of its own and only hosts the dialog. Its button listeners end with
 * finish(). The application context is kept in a field so the listener classes in other files can
 * reach it through getAppContext.
 */
package com.obvivex.emmsdk.component.ui.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.base.model.PushAppInfoModel;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import app.db.schema.DaoFactory;
import app.db.schema.dao.PushAppInfoDao;
import app.install.util.AppUtil2;
import app.logging2.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *  Description:  显示警告信息的Activity
 *  
 * </pre>
 */
public class AlertPushWifiTipActivity extends Activity {

    public final String tag = "AlertPushWifiTipActivity";

    /**
     * This is set at the start of onCreate, before any branch. The DAO lookup and the install and
     * download calls take this context, not the activity.
     */
    public Context appContext;

    /**
     * This static accessor is how InstallConfirmListener reaches the context from its own file.
     */
    public static Context getAppContext(AlertPushWifiTipActivity activity) {
        return activity.appContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        if (null == getIntent()) {
            finish();
            return;
        }
        // -1 is the default when the extra is absent, so a missing type finishes the screen just
        // like an unknown value does.
        int type = getIntent().getIntExtra("type", -1);
        Logger.logDebug(tag, "type = " + type);
        if (-1 == type) {
            finish();
        } else if (1 == type) {
            // 展示安装应用相关提示
            dealInstallAppTip();
        } else if (2 == type) {
            // 是否下载相关提示
            dealUpdateAppTip();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 展示安装应用相关提示
     */
    private void dealInstallAppTip() {
        // With no DAO, no list can be read, so the screen closes without showing a dialog.
        PushAppInfoDao dao = DaoFactory.getPushAppliInfoTipDao(appContext);
        if (null == dao) {
            finish();
            return;
        }
        List<PushAppInfoModel> list = dao.getAll();
        // An empty or null table also ends here. The DAO is closed before finishing.
        if (null == list || list.size() <= 0) {
            dao.close();
            finish();
            return;
        }

        // The array is final so that okListener can capture it. Each entry copies the id, package
        // name, url, version, class and in-Knox flag from one row, at the same index.
        final AppInfo appInfos[] = new AppInfo[list.size()];
        for (int i = 0; i < list.size(); i++) {
            AppInfo appInfo = new AppInfo();
            PushAppInfoModel model = list.get(i);
            appInfo.appId = model.getId();
            appInfo.packageName = model.getPakname();
            appInfo.url = model.getUrl();
            appInfo.version = model.getVersion();
            appInfo.appClass = model.getAppClass();
            appInfo.inKnox = model.getInKnox();
            appInfos[i] = appInfo;
            // Each row is saved back through the DAO right after it is copied.
            dao.save(model);
        }
        // The DAO is closed before the dialog appears. The confirm path uses only the copied
        // array.
        dao.close();

        final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //安装应用
                AppUtil2.installAppsBatch(appContext, appInfos);
                // finish() runs as soon as installAppsBatch returns.
                finish();
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle(R.string.obvivex_wifi_download_tip_title)
                .setMessage(R.string.obvivex_wifi_download_tip_content)
                .setNegativeButton(R.string.obvivex_cancel, cancelListener)
                .setPositiveButton(R.string.obvivex_btn_continue, okListener);
        Dialog alertDialog = b.create();
        // Outside taps are ignored, so the choice comes from one of the two buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 是否下载相关提示
     */
    private void dealUpdateAppTip() {
        // The dialog is built only when the extra is present and the list is non-empty. In every
        // other case, control falls through to the finish() at the end.
        if (getIntent().hasExtra("push_list") == true) {
            final ArrayList pushList = getIntent().getParcelableArrayListExtra("push_list");
            if (pushList != null && pushList.size() > 0) {
                final DialogInterface.OnClickListener cancelListener = new CancelListener(this);
                // This listener keeps the list and starts one download per entry when Continue is
                // pressed.
                final DialogInterface.OnClickListener okListener = new InstallConfirmListener(this, pushList);
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.obvivex_wifi_download_tip_title)
                        .setMessage(R.string.obvivex_wifi_download_tip_content)
                        .setNegativeButton(R.string.obvivex_cancel, cancelListener)
                        .setPositiveButton(R.string.obvivex_btn_continue, okListener);
                Dialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                // The return skips the finish() below, so the activity stays up behind the dialog.
                return;
            }
        }
        finish();
    }
}
