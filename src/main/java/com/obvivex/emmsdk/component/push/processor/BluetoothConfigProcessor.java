package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;

import app.appmanage.TdDualManager;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth white list (push "bluetoothWhiteList"): the device addresses that may pair. The
 * list is kept in the policy history (BluetoothConfigService checks pairings against it) and
 * handed to the dual-system service when that runs.
 */
public final class BluetoothConfigProcessor extends PushProcessor {

    public BluetoothConfigProcessor(Context context) {
        super(context);
    }

    /**
     * The addresses in a stored list (a JSON array of strings). Never null; on a JSON error the
     * entries read before it are kept.
     */
    public static List<String> parseWhiteList(String config) {
        List<String> addresses = new ArrayList<>();
        if (TextUtils.isEmpty(config)) {
            return addresses;
        }
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                String address = array.getString(i);
                if (!TextUtils.isEmpty(address)) {
                    addresses.add(address);
                }
            }
        } catch (JSONException e) {
            Logger.logError("BluetoothConfigProcessor", "parse bluetooth white list error:" + e);
        }
        return addresses;
    }

    @Override
    public final int handle(PushModel model) {
        String config = model.getBluetoothConfig();
        Logger.logDebug(tag, "下发蓝牙白名单策略====" + config);
        List<String> addresses = parseWhiteList(config);
        if (addresses.size() > 0) {
            PolicyUtil.deleteBluetoothWhitelistHistory(context, model.getFlownum());
            PolicyUtil.addBluetoothConfigHistory(context, model.getFlownum(), model.getName(), config);
            TdDualManager tdDualManager = TdDualManager.getInstance(context);
            if (tdDualManager.getService() != null) {
                tdDualManager.addDeviceToBtWhiteList(addresses);
            }
        }
        return 1;
    }
}
