/*
 * Handles the Continue button of the push-list dialog. It walks the list it was built with,
 * converts each entry to an AppInfo, and starts its download with the activity's application
 * context; then it closes the activity. Each element is cast to PushAppInfoModel, so the list must
 * hold only that type.
 */
package com.obvivex.emmsdk.component.ui.alert;

import android.content.DialogInterface;

import com.obvivex.emmsdk.base.model.PushAppInfoModel;

import app.install.util.AppUtil2;
import app.logging2.Logger;

import java.util.ArrayList;
import java.util.Iterator;

class InstallConfirmListener implements DialogInterface.OnClickListener {
    private final AlertPushWifiTipActivity activity;
    private final ArrayList pushList;

    InstallConfirmListener(AlertPushWifiTipActivity activity, ArrayList pushList) {
        this.activity = activity;
        this.pushList = pushList;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Iterator pushListIterator = pushList.iterator();
        while (pushListIterator.hasNext()) {
            PushAppInfoModel model = (PushAppInfoModel) pushListIterator.next();
            Logger.logDebug("AlertPushWifiTipActivity", "dealInstallAppTip" + model.toString());
            AppUtil2.startDownload(AlertPushWifiTipActivity.getAppContext(activity), model.toAppInfo(), false);
        }
        // finish() is reached only after a download has been started for every entry, in list
        // order.
        activity.finish();
    }
}
