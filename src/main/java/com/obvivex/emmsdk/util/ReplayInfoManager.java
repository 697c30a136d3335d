/*
 * Keeps a retry queue of push replies whose policy execution failed, stored through a content
 * provider and keyed by flow number. saveReplayInfo adds an entry only when its flow number is not
 * already stored, and deleteReplayInfo removes every row with a given flow number.
 * resendPendingReplays first asks RequestFailureManager to resend its own failed items. It then
 * walks every queued row and looks up the matching policy history: with no history it deletes the
 * row, otherwise it starts PushExecuteService to redo the reply. A WiFi policy is resent only
 * while the device is connected to the SSID recorded for it.
 */
package com.obvivex.emmsdk.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import com.obvivex.emmsdk.service.PushExecuteService;

import app.device.monitor.WifiSsidUtil;
import app.log.request.RequestFailureManager;
import app.logging2.Logger;
import app.logging2.ProviderUris;

public class ReplayInfoManager {
    public static final String TAG = "ad";
    public Context context;

    public ReplayInfoManager(Context context) {
        this.context = context;
    }

    public final class HistoryInfo {
        public int type;
        /**
         * For a WiFi policy this holds the NAME column instead of DATA.
         */
        public String data;

        public HistoryInfo(int type, String data) {
            super();
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Reads only the first matching history row. It returns null when the cursor is null, when no
     * row matches or when the query throws, and the caller treats all three the same way: it
     * deletes the queued reply.
     */
    private HistoryInfo queryHistoryInfo(String flownum) {

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ProviderUris.policyHistoriesUri, new String[]{
                            "TYPE",
                            "DATA",
                            "NAME"
                    }, "FLOW_NUM=?", new String[]{flownum},
                    null);
            if (cursor != null && cursor.moveToNext()) {
                // Column positions follow the projection order TYPE, DATA, NAME.
                int type = cursor.getInt(0);
                String data = cursor.getString(1);
                if (type == PolicyTypeEnums.POLICY_WIFI
                        .getCode()) {
                    data = cursor.getString(2);
                }
                HistoryInfo historyInfo = new HistoryInfo(type, data);
                return historyInfo;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getHistoryInfo exception:" + e);

        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public final void resendPendingReplays() {
        // Its outcome is not used; the replay-table loop below runs regardless.
        RequestFailureManager.getInstance().resendFailItems();
        Cursor cursor = null;
        try {
            // With a null projection the provider returns its full column set, so indexes 1 to 3
            // depend on the table's column order being flow number, command, result.
            cursor = context.getContentResolver().query(
                    ProviderUris.replayInfoUri,
                    null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String flowNum = cursor.getString(1);
                    int cmd = cursor.getInt(2);
                    int result = cursor.getInt(3);
                    HistoryInfo historyInfo = queryHistoryInfo(flowNum);
                    if (historyInfo != null) {
                        // 21: WiFi 策略
                        if (historyInfo.type == 21) {
                            String policySSid = historyInfo.data;
                            boolean isContains = false;
                            Logger.logDebug(TAG, " history ssid: " + policySSid);
                            // An empty recorded SSID never matches, so that WiFi entry stays
                            // queued and is skipped on every pass.
                            if (!TextUtils.isEmpty(policySSid)) {
                                String curSSID = WifiSsidUtil.getCurrentSsid(context);
                                Logger.logDebug(TAG, " current curSSID: ---------------" + curSSID);
                                if (curSSID.equals(policySSid)) {
                                    isContains = true;
                                }
                            }
                            if (!isContains) {
                                //未获取有效ssid  跳过
                                continue;
                            }
                        }
                        // action 2 with replay_fail set starts a resend. The row is not deleted
                        // here and stays queued after the service starts.
                        Intent syncIntent = new Intent(context, PushExecuteService.class);
                        syncIntent.putExtra("action", 2);
                        syncIntent.putExtra("flowNum", flowNum);
                        syncIntent.putExtra("cmd", cmd);
                        syncIntent.putExtra("result", result);
                        syncIntent.putExtra("replay_fail", true);
                        context.startService(syncIntent);
                    } else {
                        Logger.logDebug(TAG, "策略已经不存在");
                        // deleteReplayInfo does not catch, so a failed delete falls to the catch
                        // below and ends the pass for all remaining rows.
                        deleteReplayInfo(flowNum);
                    }

                }
            }

        } catch (Exception e) {
            Logger.logDebug(TAG, "异常信息：" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void saveReplayInfo(PushExecuteService.PushReplyEntry entry) {
        ContentValues values = new ContentValues();
        values.put("FLOW_NUM",
                entry.flowNum);
        values.put("CMD", entry.cmd);
        values.put("RESULT",
                entry.result);
        Logger.logDebug(TAG, "策略执行失败，将策略信息存储到表中");
        Logger.logDebug(TAG, " flowNum: " + entry.flowNum + " cmd: " + entry.cmd + " result: " + entry.result);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ProviderUris.replayInfoUri, null, "FLOW_NUM=?",
                    new String[]{entry.flowNum}, null);
            // Inserts only when the flow number is new, so repeated failures of one flow leave a
            // single row with the first cmd and result. A null cursor also skips the insert.
            if (cursor != null && !cursor.moveToNext()) {
                //未存储
                context.getContentResolver().insert(ProviderUris.replayInfoUri, values);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "save reply fail info exception:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void deleteReplayInfo(String flowNum) {
        Logger.logDebug(TAG, "delete replayInfo");
        ContentResolver resolver = context.getContentResolver();
        // Deletes every row with this flow number; exceptions from the provider reach the caller.
        resolver.delete(ProviderUris.replayInfoUri,
                "FLOW_NUM=?", new String[]{flowNum});
    }
}
