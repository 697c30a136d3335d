/*
 * Turns an APN push command into device APN entries. handle parses the pushed JSON array into
 * DeviceConfig.APN objects and clears the APN policy recorded under the push's flow number. It
 * then creates the entries, through NetworkPolicyManager for police industry builds or as rows in
 * the telephony carriers provider otherwise. Each entry that gets an id is recorded with
 * PolicyUtil.addApnHistory under that same flow number. The int returned is 1 for success and 0
 * for failure, and it is kept in the inherited result field.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.net.response.info.DeviceConfig;
import com.obvivex.emmsdk.component.firewall.NetworkPolicyManager;

import app.device.monitor.GsonUtil;
import app.logging2.Logger;
import device.admin.DeviceAdminHelper;
import h.b0.f.d.policy.PolicyUtil;
import app.util.OperatorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApnPushProcessor extends PushProcessor {
    public ApnPushProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushInfo) {
        List<DeviceConfig.APN> apn;
        Logger.logDebug(this.tag, "  下发APN配置cmd=23");
        apn = parseApnList(pushInfo.getApnCnt());
        Logger.logDebug(this.tag, "apn=" + apn);
        // An empty string, malformed JSON or an empty array skips all work, so the inherited
        // result is returned unchanged.
        if (apn != null && apn.size() > 0) {
            // This runs before any new entry is created, whichever branch follows.
            PolicyUtil.deleteApnPolicy(this.context, pushInfo.getFlownum());
            String mFlowNum = pushInfo.getFlownum();
            if (EmmInternal.isPoliceIndustry()) {
                this.result = createApns(mFlowNum, apn);
            } else {
                this.result = insertLocalApns(mFlowNum, apn);
            }
        }
        return this.result;
    }

    /**
     * Serializes each APN to JSON with GsonUtil and passes it to getApnInfo, which yields an id. A
     * negative id stops the loop and returns 0. Otherwise the id is made current and recorded.
     * Entries handled before a failure stay created and recorded, and an empty list returns 1.
     */
    private int createApns(String mFlowNum, List<DeviceConfig.APN> apnList) {
        NetworkPolicyManager networkPolicyManager = NetworkPolicyManager.getInstance(this.context);
        for (DeviceConfig.APN apn : apnList) {
            try {
                String json = GsonUtil.toJson(apn);
                int result = networkPolicyManager.getApnInfo(json);
                Logger.logDebug(this.tag, "create apn for police :" + result);
                // Example: with three APNs where the second yields -1, the first is set current
                // and recorded, the second returns 0, and the third is never tried.
                if (result < 0) {
                    return 0;
                }
                // Ids are passed to setCurrentApn in list order, so the last call carries the last
                // APN's id.
                networkPolicyManager.setCurrentApn(result);
                PolicyUtil.addApnHistory(this.context, mFlowNum, result, apn.name);
            } catch (Exception e) {
                Logger.logError(this.tag, "create apn for police error: " + e.toString());
                return 0;
            }
        }
        return 1;
    }

    /**
     * Builds one carriers row per APN and inserts it through DeviceAdminHelper. The pushed numeric
     * is overwritten by the operator numeric from OperatorUtils, and the name column takes the apn
     * field. A null Uri or negative id returns 0 at once. An exception is only logged and the loop
     * moves to the next APN, so that case still ends in 1.
     */
    private int insertLocalApns(String mFlowNum, List<DeviceConfig.APN> apnList) {
        for (DeviceConfig.APN apn : apnList) {
            ContentValues values = new ContentValues();
            values.put("name", apn.apn);
            values.put("apn", apn.apn);
            values.put("type", "default,supl");
            apn.numeric = OperatorUtils.getOperatorNumeric(this.context);
            values.put("numeric", apn.numeric);
            // Splits the operator numeric into mcc (the first three digits) and mnc (the rest).
            // For example, "12345" gives mcc "123" and mnc "45". A shorter value leaves both
            // columns unset.
            if (apn.numeric.length() >= 3) {
                values.put("mcc", apn.numeric.substring(0, 3));
                Logger.logDebug("mcc", apn.numeric.substring(0, 3));
                values.put("mnc", apn.numeric.substring(3, apn.numeric.length()));
                Logger.logDebug("mnc", apn.numeric.substring(3, apn.numeric.length()));
            }
            values.put("proxy", apn.proxy);
            values.put("port", apn.port);
            values.put("mmsproxy", apn.mmsproxy);
            values.put("mmsport", apn.mmsport);
            values.put("user", apn.user);
            values.put("server", apn.server);
            values.put("password", apn.password);
            values.put("mmsc", apn.mmsc);
            // Each inserted row is written with current set to 1.
            values.put("current", Integer.valueOf(1));
            // Stays -1 when the provider returns no Uri, which the check below turns into a return
            // of 0.
            long id = -1L;
            try {
                // makes sure the helper is set up before its static insert is used
                DeviceAdminHelper.getInstance(this.context);
                Uri uri = DeviceAdminHelper.insertContent(Uri.parse("content://telephony/carriers"), values);
                if (uri != null) {
                    id = ContentUris.parseId(uri);
                }
                Logger.logDebug(this.tag, "增加本地APN配置 :" + id);
                if (id < 0L) {
                    return 0;
                }
                // Only rows that received a non-negative id reach the history.
                PolicyUtil.addApnHistory(this.context, mFlowNum, id, apn.name);
            } catch (Exception e) {
                Logger.logError(this.tag, "exception:" + e);
            }
        }
        return 1;
    }

    /**
     * Returns null for an empty string or any JSON error, so one bad element discards the whole
     * array. "[]" yields an empty list, which handle treats like null. Keys that are absent or
     * JSON null leave the field at its default. Note the renamed keys: username maps to user,
     * proxyHost to proxy and proxyPort to port.
     */
    private List<DeviceConfig.APN> parseApnList(String response) {
        List<DeviceConfig.APN> apnList = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONArray apns = new JSONArray(response);
            int len = apns.length();
            for (int i = 0; i < len; i++) {
                JSONObject apn = apns.getJSONObject(i);
                DeviceConfig data = new DeviceConfig();
                DeviceConfig.APN apnInfo = data.new APN();
                if (!apn.isNull("name")) {
                    apnInfo.name = apn.getString("name");
                }
                if (!apn.isNull("apn")) {
                    apnInfo.apn = apn.getString("apn");
                }
                if (!apn.isNull("username")) {
                    apnInfo.user = apn.getString("username");
                }
                if (!apn.isNull("password")) {
                    apnInfo.password = apn.getString("password");
                }
                if (!apn.isNull("proxyHost")) {
                    apnInfo.proxy = apn.getString("proxyHost");
                }
                if (!apn.isNull("proxyPort")) {
                    apnInfo.port = apn.getString("proxyPort");
                }
                if (!apn.isNull("mcc")) {
                    apnInfo.mcc = apn.getString("mcc");
                }
                if (!apn.isNull("mnc")) {
                    apnInfo.mnc = apn.getString("mnc");
                }
                if (!apn.isNull("mmsproxy")) {
                    apnInfo.mmsproxy = apn.getString("mmsproxy");
                }
                if (!apn.isNull("mmsport")) {
                    apnInfo.mmsport = apn.getString("mmsport");
                }
                if (!apn.isNull("mmsc")) {
                    apnInfo.mmsc = apn.getString("mmsc");
                }
                if (!apn.isNull("server")) {
                    apnInfo.server = apn.getString("server");
                }
                if (!apn.isNull("numeric")) {
                    apnInfo.numeric = apn.getString("numeric");
                }
                if (!apn.isNull("type")) {
                    apnInfo.type = apn.getString("type");
                }
                apnList.add(apnInfo);
            }
            return apnList;
        } catch (JSONException e) {
            Logger.logError(this.tag, "exception:" + e);
            return null;
        }
    }
}
