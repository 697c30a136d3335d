/*
 * IntentService that re-enforces stored policies on each intent it handles, without reading the
 * intent. It posts a FenceDetectTask, starts the violation check and reapplies the stored password
 * policy. When the password policy is set, it arms a follow-up password action. It then scans
 * stored restriction records for disableCamera and encryption records for storageEncryption, and
 * applies each setting when a record holds 1.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvivex.emmsdk.component.net.response.info.DeviceConfig;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import com.obvivex.emmsdk.component.task.FenceDetectTask;

import app.alarm.AlarmTimerManager;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.device.monitor.DeviceInfo2;
import device.admin.DeviceAdminHelper;
import app.push.command.PushJsonUtil;
import h.b0.f.d.policy.PolicyUtil;
import com.obvivex.seccom.OperatorHandler;
import app.util.TimerTaskUtil;

public class PolicyCheckService extends IntentService {

    public PolicyCheckService() {
        super("PolicyCheckService");
    }

    /**
     * 设置sd卡加密
     */
    private void enableSdcardEncryption() {
        Cursor cursor = getApplicationContext().getContentResolver().query(ProviderUris.policyHistoriesUri, new String[]{"DATA"}, "TYPE = " + PolicyTypeEnums.POLICY_ENCRYPTION, null, null);
        if (null == cursor) {
            return;
        }

        try {
            // Rows are read in cursor order. An empty DATA value or a tag value of -1 ends the
            // scan at once, and the first value of 1 turns encryption on and stops. Any other
            // value moves on to the next row.
            while (cursor.moveToNext()) {
                String data = cursor.getString(0);
                if (TextUtils.isEmpty(data)) {
                    // The return still runs the finally block, so the cursor is closed on every
                    // exit.
                    return;
                }

                int encryption = PushJsonUtil.getIntByTag(data, "storageEncryption");
                if (-1 == encryption) {
                    return;
                }

                if (1 == encryption) {
                    DeviceAdminHelper.getInstance(getApplicationContext()).setStorageEncryption(true);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logDebug("PolicyCheckService", "enableSdcardEncryption error:" + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        OperatorHandler.post(new FenceDetectTask(this));
        TimerTaskUtil.startViolationCheck(this);
        DeviceConfig.Password passwordPolicy = PolicyUtil.getPasswordPolicy(getApplicationContext());
        if (null != passwordPolicy) {
            // The follow-up runs only when setPasswordPolicy returns true. The Coolpad brand,
            // matched case-insensitively, uses enforcePasswordPolicy; every other brand restarts
            // the setpwd alarm timer with 0b10 (2).
            if (DeviceAdminHelper.getInstance(this).setPasswordPolicy(passwordPolicy)) {
                if ("Coolpad".equalsIgnoreCase(DeviceInfo2.getBrand())) {
                    TimerTaskUtil.enforcePasswordPolicy(getApplicationContext());
                } else {
                    AlarmTimerManager.getInstance().restartTimer(getApplicationContext(), "setpwd", 0b10);
                }
            }
        }
        //设置禁用摄像头状态
        Cursor cursor = getApplicationContext().getContentResolver().query(ProviderUris.policyHistoriesUri, new String[]{"DATA"}, "TYPE = " + PolicyTypeEnums.POLICY_RESTRICTION, null, null);
        // Same scan rules as enableSdcardEncryption, but it uses break instead of return, so
        // enableSdcardEncryption still runs afterwards. Only a value of 1 acts, and nothing here
        // re-enables the camera.
        if (null != cursor) {
            try {
                while (cursor.moveToNext()) {
                    String data = cursor.getString(0);
                    if (TextUtils.isEmpty(data)) {
                        break;
                    }

                    int disableCamera = PushJsonUtil.getIntByTag(data, "disableCamera");
                    if (-1 == disableCamera) {
                        break;
                    }

                    if (1 == disableCamera) {
                        DeviceAdminHelper.getInstance(getApplicationContext()).disableCamera(true);
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.logDebug("PolicyCheckService", "disableCamera error:" + e.toString());
            } finally {
                cursor.close();
            }
        }
        enableSdcardEncryption();
    }
}
