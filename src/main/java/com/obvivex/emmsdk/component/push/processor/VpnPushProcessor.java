/*
 * Turns a VPN push command into stored VPN profiles. handle parses the JSON array into
 * DeviceConfig.VPN objects, clears the VPN policy recorded under the flow number, and adds each
 * profile. On a result of 1 it broadcasts vpn.connectivity. A profile goes to the device service
 * when this app is a profile owner and its type is not L3; otherwise it is inserted at
 * ProviderUris.vpnListUri. Either way, its id is recorded with PolicyUtil.addVpnHistory under the
 * flow number.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obvivex.emmsdk.api.model.VpnData;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.knox.param.VpnProfile;
import com.obvivex.emmsdk.component.net.response.info.DeviceConfig;
import com.obvivex.emmsdk.component.vpn.VpnTypeEnums;

import app.activation.EmmCore;
import lib.mdm.core.base.util.DeviceInfo;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import h.b0.f.d.policy.PolicyUtil;
import app.vpn.GarsadexVpnManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VpnPushProcessor extends PushProcessor {
    public VpnPushProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushInfo) {
        Logger.logDebug(this.tag, "  下发VPN配置cmd=22");
        List<DeviceConfig.VPN> vpnList = parseVpnList(pushInfo.getVpnCnt());
        Logger.logDebug(this.tag, "vpnList=" + vpnList);
        // Empty, malformed or empty-array input leaves the inherited result as is and sends no
        // broadcast.
        if (vpnList != null && vpnList.size() > 0) {
            PolicyUtil.deleteVpnPolicy(this.context, pushInfo.getFlownum());
            this.result = addVpnProfiles(pushInfo.getFlownum(), vpnList);
            if (this.result == 1) {
                this.context.sendBroadcast(new Intent("vpn.connectivity"));
            }
        }
        return this.result;
    }

    /**
     * Failures for a single profile are only printed, and a provider insert that yields null or -1
     * is skipped without recording. So this returns 1 for every input, and handle broadcasts
     * whenever it gets here.
     */
    private int addVpnProfiles(String mFlowNum, List<DeviceConfig.VPN> vpnList) {
        Uri uri;
        boolean isl3vpn;
        for (DeviceConfig.VPN vpn : vpnList) {
            String mVpnName = vpn.name;
            String mVpnAddress = vpn.server;
            String mC = vpn.type;
            String mUsername = vpn.acount;
            String mPassword = vpn.key;
            int mL2TPSecretEnable = vpn.L2TPSecretEnable;
            String mIPSecPreSharedKey = vpn.IPSecPreSharedKey;
            int level = vpn.level;
            if (GarsadexVpnManager.isL3vpnType(mC)) {
                isl3vpn = true;
            } else {
                isl3vpn = false;
            }
            // profile owners hand non-L3 profiles to the device service instead of the local provider
            if (DeviceInfo.isProfileOwner(this.context) && !isl3vpn) {
                // The profile is built from the current time as a hex string; for example,
                // 1700000000000 ms gives "18bcfe56800". Two profiles built in the same millisecond
                // get the same string.
                VpnProfile vpnProfile = new VpnProfile(Long.toHexString(System.currentTimeMillis()));
                vpnProfile.rememberPassword = true;
                vpnProfile.type = VpnTypeEnums.getCodeByLabel(mC);
                vpnProfile.name = mVpnName;
                vpnProfile.server = mVpnAddress;
                vpnProfile.userName = mUsername;
                vpnProfile.password = mPassword;
                // This path sets encryption level 0 for every profile. The pushed level is written
                // only on the provider path.
                vpnProfile.encryptionLevel = 0;
                vpnProfile.l2tpSecretEnable = mL2TPSecretEnable;
                vpnProfile.ipsecPreSharedKey = mIPSecPreSharedKey;
                try {
                    EmmCore.ensureSamsungService().createVpnProfile(vpnProfile);
                    // Recorded only when createVpnProfile returns without throwing.
                    PolicyUtil.addVpnHistory(this.context, mFlowNum, "" + vpnProfile.id, mVpnName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("NAME", mVpnName);
                values.put("SERVER", mVpnAddress);
                values.put("TYPE", mC);
                values.put("USER_NAME", mUsername);
                values.put("PWD", mPassword);
                // New rows start as disconnected, with the password remembered.
                values.put("STATUS", VpnData.ConnectionStatuEnums.DISCONNECTED.toString());
                values.put("REMEMBER_PWD", "1");
                values.put("ENCRYPTION_LEVEL", Integer.valueOf(level));
                values.put("L2TP_SECRET_ENABLE", Integer.valueOf(mL2TPSecretEnable));
                values.put("IPSEC_PRESHARED_KEY", mIPSecPreSharedKey);
                uri = this.context.getContentResolver().insert(ProviderUris.vpnListUri, values);
                if (uri != null) {
                    try {
                        long id = ContentUris.parseId(uri);
                        // ContentUris.parseId returns -1 when the Uri has no path segment and
                        // throws when the last segment is not a number; the catch prints that
                        // case.
                        if (id != -1) {
                            Logger.logDebug(this.tag, "已增加VPN配置");
                            PolicyUtil.addVpnHistory(this.context, mFlowNum, String.valueOf(id), mVpnName);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Returns null for empty input or any JSON error, including a non-integer allowEncryption or
     * encryptionLevel, so one bad element drops the whole list. Keys that are absent or JSON null
     * leave the field at its default. username maps to acount, password to key and
     * sharedSecretData to IPSecPreSharedKey.
     */
    public static ArrayList<DeviceConfig.VPN> parseVpnList(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        ArrayList<DeviceConfig.VPN> vpnList = new ArrayList<>();
        try {
            JSONArray vpns = new JSONArray(response);
            for (int i = 0; i < vpns.length(); i++) {
                JSONObject vpn = vpns.getJSONObject(i);
                DeviceConfig data = new DeviceConfig();
                DeviceConfig.VPN vpnInfo = data.new VPN();
                if (!vpn.isNull("name")) {
                    vpnInfo.name = vpn.getString("name");
                }
                if (!vpn.isNull("type")) {
                    vpnInfo.type = vpn.getString("type");
                }
                if (!vpn.isNull("server")) {
                    vpnInfo.server = vpn.getString("server");
                    // Relies on type having been read just above. For L3 types, the plain server
                    // string is replaced by an address built from the whole JSON object.
                    if (GarsadexVpnManager.isL3vpnType(vpnInfo.type)) {
                        vpnInfo.server = GarsadexVpnManager.buildServerAddress(vpn);
                    }
                }
                if (!vpn.isNull("username")) {
                    vpnInfo.acount = vpn.getString("username");
                    // Likewise, for L3 types the username is resolved from the whole object rather
                    // than taken as sent.
                    if (GarsadexVpnManager.isL3vpnType(vpnInfo.type)) {
                        vpnInfo.acount = GarsadexVpnManager.resolveUserName(vpn);
                    }
                }
                if (!vpn.isNull("password")) {
                    vpnInfo.key = vpn.getString("password");
                }
                if (!vpn.isNull("allowEncryption")) {
                    vpnInfo.L2TPSecretEnable = vpn.getInt("allowEncryption");
                }
                if (!vpn.isNull("sharedSecretData")) {
                    vpnInfo.IPSecPreSharedKey = vpn.getString("sharedSecretData");
                }
                if (!vpn.isNull("encryptionLevel")) {
                    vpnInfo.level = vpn.getInt("encryptionLevel");
                }
                vpnList.add(vpnInfo);
            }
            return vpnList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
