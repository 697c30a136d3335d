package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.component.ui.LaunchActivity;
import com.obvivex.emmsdk.service.LockService;

import app.activation.EmmCore;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.policy.history.HistoryItem;
import app.policy.history.PolicyHistoryHelper;
import app.prefs2.EmmPrefs;

import java.util.List;

import org.json.JSONObject;

public class JailDesktopPushProcessor extends PushProcessor {

    public static final String TAG = JailDesktopPushProcessor.class.getSimpleName();

    public JailDesktopPushProcessor(Context context) {
        super(context);
    }

    /**
     * 下发监狱版定制桌面配置信息
     */
    @Override
    public final int handle(PushModel pushModel) {
        String conf = pushModel.getJailCustomDesktopConfig();

        Logger.logDebug(TAG, "下发监狱版定制桌面配置信息===="+conf);
        // Empty config ends here as success, with no history change and no jail refresh.
        if (TextUtils.isEmpty(conf)) {
            return resultSuccess;
        }

        // 保存策略历史记录
        PolicyHistoryHelper.deleteJailDesktopHistory(context, pushModel.getFlownum());
        PolicyHistoryHelper.addJailDesktopHistory(context, pushModel.getFlownum(), pushModel.getName(), conf);
        //如果此时是监狱模式需要初始化监狱模式桌面列表并显示监狱模式
        if (EmmPrefs.isStateInJail()) {
            // Cleared before init so the list holds only entries built from the new config.
            EmmCore.getJailAppList().clear();
            EmmCore.initJailAppList();
            String packageName = context.getPackageName();
            List<HistoryItem> historyItems = EmmCore.getJailAppList();
            boolean isContains = false;
            // Adds this app's own package with state 0 when the rebuilt list lacks it.
            for (HistoryItem item : historyItems) {
                if (packageName.equals(item.packageName)) {
                    isContains = true;
                    break;
                }
            }
            if (!isContains) {
                HistoryItem historyItem = new HistoryItem();
                historyItem.packageName = packageName;
                historyItem.state = 0;
                historyItems.add(historyItem);
            }

            Intent intent = new Intent();
            intent.setClass(context, LockService.class);
            context.startService(intent);
            Intent intent1 = new Intent(context, LaunchActivity.class);
            // NEW_TASK is required to start an activity from a Context that is not an Activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);

            Intent intent2 = new Intent("com.obvivex.emmsdk.component.fence.data.change");
            context.sendBroadcast(intent2);
        }

        // Runs whether or not the device is in jail state. A bad JSON config is only printed, and
        // handle still returns success since history is already saved.
        try {
            JSONObject jsonObject = new JSONObject(conf);
            //下载背景图
            if (!jsonObject.isNull("background")) {
                String backgroundUrl = jsonObject.getString("background");
                AppInfo appInfo = new AppInfo();
                appInfo.url = backgroundUrl;
                appInfo.fileType =3;
                AppUtil2.startDownload(context, appInfo, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return resultSuccess;
    }
}
