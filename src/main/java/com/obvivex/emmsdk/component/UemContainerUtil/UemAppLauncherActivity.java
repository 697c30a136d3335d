/*
 * Gatekeeper activity for a container app named by the uem_app_launcher_activity_pkg extra. A
 * missing or empty name makes it finish at once. When EmmCore holds a non-empty policy list, a
 * name not found in it produces a toast and finish; a null or empty list lets any name through.
 * For an allowed name, a true clearWhenQuit_ preference for that package triggers
 * AppWhitelist.checkWhitelist and deletes that package's database files.
 */
package com.obvivex.emmsdk.component.UemContainerUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.component.helper.MyProgressDialog;

import app.activation.EmmCore;
import app.device.monitor.FenceToast;
import app.logging2.Logger;
import app.manager.PrefsManager;
import app.util.FileUtils2;
import app.whitelist.AppWhitelist;

import java.util.List;

public class UemAppLauncherActivity extends Activity {
    public MyProgressDialog progressDialog;
    public Context appContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        Intent intent = getIntent();
        String startActivityName = intent.getStringExtra("uem_app_launcher_activity_pkg");
        if (startActivityName != null && !startActivityName.isEmpty()) {
            Logger.logDebug("UemAppLauncherActivity", "launch " + startActivityName);
            boolean isPolicyExist = false;
            // Only packages listed in the policy may be launched when a policy list exists
            List<EmmCore.PolicyItem> policyList = EmmCore.getPolicyList();
            // Example: with policy names a and b, the extra c shows the disabled toast and
            // finishes; with a null or empty list, c proceeds.
            if (policyList != null && policyList.size() >0) {
                for (EmmCore.PolicyItem policyItem : policyList) {
                    if (startActivityName.equals(policyItem.name)) {
                        isPolicyExist = true;
                        break;
                    }
                }
                if (!isPolicyExist) {
                    FenceToast.showText(this, this.getString(R.string.obvivex_duty_disable_note));
                    finish();
                    return;
                }
            }
            PrefsManager prefsManager = PrefsManager.getInstance(UemAppLauncherActivity.this);
            // The flag is keyed per package as clearWhenQuit_ followed by the name, and reads as
            // false when it was never set.
            boolean clearWhenQuit = prefsManager.getBoolean("clearWhenQuit_" + startActivityName, false);
            if (clearWhenQuit) {
                // 清除应用、清除控管数据
                AppWhitelist.checkWhitelist(startActivityName);
                FileUtils2.deleteDbFiles(this, startActivityName);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses a dialog that is still showing before the window goes away, then drops the
        // reference.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
