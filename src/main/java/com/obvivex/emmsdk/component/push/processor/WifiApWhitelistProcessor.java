/*
 * Applies a Wi-Fi hotspot whitelist push. The JSON array of strings is parsed, and the history for
 * the same flownum is replaced with the new config string. The list then goes to the dual-device
 * service when that service is available; otherwise the Wi-Fi AP check service is started.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;

import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.policy.history.PolicyHistoryHelper;
import app.appmanage.TdDualManager;
import app.util.WifiApUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class WifiApWhitelistProcessor extends PushProcessor {

    public WifiApWhitelistProcessor(Context ctx) {
        super(ctx);
    }

    /**
     * Returns an empty list for empty input or an array that cannot be parsed. It never returns
     * null, so callers can test the size directly.
     */
    public static List<String> parseWifiApWhitelist(String wifiApString) {
        List<String> listWhitelistWifiAp = new ArrayList<>();
        if (TextUtils.isEmpty(wifiApString)) {
            return listWhitelistWifiAp;
        }
        try {
            JSONArray jsFilters = new JSONArray(wifiApString);
            for (int i = 0; i < jsFilters.length(); ++i) {
                listWhitelistWifiAp.add(jsFilters.getString(i));
            }
        } catch (JSONException e) {
            Logger.logError("WifiApWhitelistProcessor", "parse wifi ap config info error:" + e);
        }
        return listWhitelistWifiAp;
    }

    @Override
    public final int handle(PushModel model) {
        String wifiApConfigStr = model.getWifiApWhitelistConfig();
        Logger.logDebug("WifiApWhitelistProcessor", "下发WIFI热点白名单策略====" + wifiApConfigStr);
        List<String> filtersMacs = parseWifiApWhitelist(wifiApConfigStr);
        // An empty list applies nothing and still returns 1.
        if (filtersMacs.size() > 0) {
            // 删除相同Flownum的所有配置历史
            PolicyUtil.deleteWifiApWhitelistHistory(mCtx, model.getFlownum());// 删除相同flow的historyID
            PolicyHistoryHelper.addWifiApWhitelistHistory(mCtx, model.getFlownum(),model.getName(), wifiApConfigStr);//记录策略History
            // Without the dual service the list is not sent here; the check service is started
            // instead, and the history saved above holds the config string.
            if (TdDualManager.getInstance(mCtx).getTdDualService() != null) {
                TdDualManager.getInstance(mCtx).addAllowedDevice(filtersMacs);
            } else {
                WifiApUtils.startWifiApCheckService(mCtx);
            }
        }
        return 1;
    }
}
