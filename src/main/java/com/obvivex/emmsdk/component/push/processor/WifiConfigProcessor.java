/*
 * Applies a Wi-Fi configuration push. parseWifiList turns the JSON array into DeviceConfig.Wifi
 * entries, and handle replaces the stored policy for the push's flownum, adds the networks, then
 * makes sure Wi-Fi is on. When Wi-Fi was already on and the last entry has autoJoin set to 1, the
 * result also depends on whether the device is connected to that entry's SSID.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.net.response.info.DeviceConfig;

import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.prefs2.EmmPrefs;
import app.push.command.PushExeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WifiConfigProcessor extends PushProcessor {

    public WifiConfigProcessor(Context ctx) {
        super(ctx);
    }

    /**
     * Returns null for empty input or on any JSON error, discarding entries already parsed.
     * Otherwise it returns one Wifi per array element, with absent or null keys left at their
     * defaults.
     */
    private ArrayList<DeviceConfig.Wifi> parseWifiList(String aWifiStr) {
        ArrayList<DeviceConfig.Wifi> wifiArray = null;
        if (TextUtils.isEmpty(aWifiStr)) {
            return wifiArray;
        }
        wifiArray = new ArrayList<>();
        DeviceConfig.Wifi tmp;
        try {
            JSONArray tmpArray = new JSONArray(aWifiStr);
            // Wifi is an inner class, so every entry is created from this one DeviceConfig
            // instance.
            DeviceConfig dc = new DeviceConfig();
            for (int i = 0; i < tmpArray.length(); i++) {
                JSONObject obj = tmpArray.getJSONObject(i);
                tmp = dc.new Wifi();
                if (!obj.isNull("SSID")) {
                    tmp.SSID = obj.getString("SSID");
                }
                if (!obj.isNull("encryptionType")) {
                    tmp.type = obj.getString("encryptionType");
                }
                if (!obj.isNull("autoJoin")) {
                    // autoJoin and hiddenNetwork are read as strings and then parsed. A
                    // non-numeric value throws NumberFormatException, which the JSONException
                    // handler does not catch.
                    tmp.auto = Integer.parseInt(obj.getString("autoJoin"));
                }
                if (!obj.isNull("hiddenNetwork")) {
                    tmp.hide = Integer.parseInt(obj.getString("hiddenNetwork"));
                }
                if (!obj.isNull("password")) {
                    tmp.pass = obj.getString("password");
                }
                if (!obj.isNull("eap")) {
                    tmp.eap = obj.getString("eap");
                }
                if (!obj.isNull("phase2")) {
                    tmp.phase2 = obj.getString("phase2");
                }
                if (!obj.isNull("ident")) {
                    tmp.ident = obj.getString("ident");
                }
                if (!obj.isNull("anonIdent")) {
                    tmp.anonIdent = obj.getString("anonIdent");
                }
                if (!obj.isNull("caCertId")) {
                    tmp.caCertId = obj.getString("caCertId");
                }
                if (!obj.isNull("clientCertId")) {
                    tmp.clientCertId = obj.getString("clientCertId");
                }
                if (!obj.isNull("wifiHotspotMacUrl")) {
                    tmp.macAddress = obj.getString("wifiHotspotMacUrl");
                }
                if (!obj.isNull("allowWifiHotspot")) {
                    tmp.allowWifiHotspot = obj.getString("allowWifiHotspot");
                    //存入本地
                    if (!TextUtils.isEmpty(tmp.allowWifiHotspot)) {
                        // Saved to preferences as soon as it is read, so it stays stored even if a
                        // later element fails and the list is discarded.
                        EmmPrefs.setAllowWifiHotspot(tmp.allowWifiHotspot);
                    }
                }
                wifiArray.add(tmp);
            }
        } catch (JSONException e1) {
            Logger.logError(tag,"exception:"+e1);
            wifiArray = null;
        }
        return wifiArray;
    }
    @Override
    public final int handle(PushModel model) {
        Logger.logDebug(tag,"  下发WiFi配置cmd=21");

        ArrayList<DeviceConfig.Wifi> list = parseWifiList(model.getWifiCnt());

        Logger.logDebug(tag, "wifiList=" + list);

        // A null or empty list skips everything and returns the unchanged resultCode.
        if (list != null && list.size() > 0) {
            // 删除相同flow的所有配置历史
            PolicyUtil.deleteWifiPolicy(mCtx, model.getFlownum());
            resultCode = PushExeUtil.addWifiList(mCtx, model.getFlownum(), list) ? 1 : 0;
            Logger.logDebug(tag, "=====addWifi over result=======" + resultCode);

            if (resultCode == 1) {
                WifiManager mWifiManager = (WifiManager) mCtx.getSystemService(Context.WIFI_SERVICE);
                if (!mWifiManager.isWifiEnabled()) {
                    // When Wi-Fi was off, enabling it is the only check. A failed enable returns
                    // 0; a successful one returns resultCode 1 without checking the connection.
                    if (!mWifiManager.setWifiEnabled(true)) {
                        Logger.logDebug(tag, "wifi无法打开，操作失败");
                        return 0;
                    }
                } else{
                    try {
                        // Blocks the calling thread for five seconds, giving the device time to
                        // join a network before the SSID check.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        Logger.logError(tag,"exception:"+e);
                    }

                    // 自动加入时，检查当前连接的WiFi是否为最后下发的配置
                    DeviceConfig.Wifi lastWifi = list.get(list.size() - 1);
                    // Only the last entry in the list is checked. With autoJoin 1, the result is 1
                    // only when the current SSID equals its SSID ignoring case; an empty current
                    // SSID or a mismatch gives 0. Any other autoJoin value falls through to
                    // resultCode 1.
                    if (lastWifi.auto == 1) {
                        String actWifiSSID = DeviceInfo2.getCurrentWifiSsid(mCtx);
                        if (!TextUtils.isEmpty(actWifiSSID)) {
                            Logger.logDebug(tag, "=====cur wifi ssid=======" + actWifiSSID + "    config wifi ssid: " + lastWifi.SSID + "   RESULT:"
                                    + (actWifiSSID.equalsIgnoreCase(lastWifi.SSID) ? 1 : 0));
                            if (actWifiSSID.equalsIgnoreCase(lastWifi.SSID)) {
                                return 1;
                            }
                        }
                        return 0;
                    }
                }
            }
        }
        return resultCode;
    }
}
