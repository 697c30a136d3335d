/*
 * Enforces a Bluetooth whitelist for the device carried in each intent. Allowed MAC addresses are
 * merged from every stored bluetooth-config and EMUI bluetooth-whitelist policy. A device not on
 * the list has its bond cancelled or removed, depending on the action. Nothing is enforced outside
 * the safe launcher or when the merged list is null or empty.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import com.obvivex.emmsdk.component.push.processor.BluetoothConfigProcessor;

import app.control.EmmFacade;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.util.BluetoothUtil;

import java.util.ArrayList;
import java.util.List;

public class BluetoothConfigService extends IntentService {

    public BluetoothConfigService() {
        super("BluetoothConfigService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        if (EmmFacade.getRemoteConfig().isOutsideSafeLauncher()) {
            Logger.logDebug("BluetoothConfigService", "not in safe launcher ignoer");
            return;
        }
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (null == device || TextUtils.isEmpty(device.getAddress())) {
            return;
        }

        List<String> whiteList = new ArrayList<>();

        // Rows of both policy types are read, and each row's DATA column is parsed into addresses
        // and appended, so the lists are combined.
        Cursor cursor = getApplicationContext().getContentResolver().query(ProviderUris.policyHistoriesUri, new String[]{"DATA"}, "TYPE= ? or TYPE= ?" ,
                new String[]{PolicyTypeEnums.POLICY_BLUETOOTH_CONFIG.getCode() + "", PolicyTypeEnums.POLICY_EMUI_CONFIG_BLUETOOTH_WHITE_LIST.getCode() + ""}, null);
        // A null cursor gives a null list, which leads to the early return below.
        if (cursor == null) {   // 没有策略，不做任何处理
            whiteList = null;
        } else {
            for (;cursor.moveToNext();) {
                List<String> macAddresses = BluetoothConfigProcessor.parseWhiteList(cursor.getString(0));
                if (macAddresses != null) {
                    whiteList.addAll(macAddresses);
                }
            }
            cursor.close();
        }

        Logger.logDebug("BluetoothConfigService", "bluebooth white list :" + whiteList);
        // No whitelisted addresses means no restriction, so every device is allowed.
        if (whiteList == null || whiteList.size() <=0) {
            return;
        }else {
            boolean isNeedIgnore = false;
            for (String white : whiteList) {
                // The comparison ignores case, so "aa:bb:cc:dd:ee:ff" matches "AA:BB:CC:DD:EE:FF".
                if (white.equalsIgnoreCase(device.getAddress())) {
                    isNeedIgnore = true;
                    break;
                }
            }
            if (!isNeedIgnore) {
                // A bond in progress is cancelled, while a bonded device or a file-share attempt
                // has its bond removed. Any other action does nothing.
                if ("com.obvivex.emmsdk.service.action.BINDING".equals(action)) {
                    BluetoothUtil.cancelBondProcess2(device);
                    return;
                }
                if ("com.obvivex.emmsdk.service.action.BINDED".equals(action)) {
                    BluetoothUtil.removeBondDevice(device);
                    return;
                }
                if ("com.obvivex.emmsdk.service.action.SHAREFILE".equals(action)) {
                    BluetoothUtil.removeBondDevice(device);
                    return;
                }
            }
        }


    }

}
