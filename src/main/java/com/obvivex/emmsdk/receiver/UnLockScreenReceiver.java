package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.base.model.PushAppInfoModel;
import com.obvivex.emmsdk.component.ui.alert.AlertPushWifiTipActivity;

import app.db.schema.DaoFactory;
import app.db.schema.dao.PushAppInfoDao;
import app.logging2.Logger;

import java.util.List;

/**
 * Install prompts that arrived while the screen was locked are kept; once the user unlocks the
 * device they are shown (AlertPushWifiTipActivity, type 1).
 */
public class UnLockScreenReceiver extends BroadcastReceiver {
    private static final String TAG = "UnLockScreenReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            return;
        }
        PushAppInfoDao dao = DaoFactory.getPushAppliInfoTipDao(context);
        if (dao == null) {
            return;
        }
        List<PushAppInfoModel> tips = dao.getAll();
        if (tips == null || tips.isEmpty()) {
            return;
        }
        Logger.logDebug(TAG, "show " + tips.size() + " stored install prompts");
        Intent tip = new Intent(context, AlertPushWifiTipActivity.class);
        tip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tip.putExtra("type", 1);
        context.startActivity(tip);
    }
}
