/*
 * Applies or lifts a SIM violation state from a push carrying a JSON object with simOper. "1"
 * re-applies the SIM restriction when EmmPrefs reports an active violation, and otherwise re-saves
 * the stored violation IMSI if one exists. "0" stops the SIM monitor and restores SIM state, but
 * only when EmmPrefs has the update flag set. An empty config returns 1 with no change, and any
 * exception returns 0.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;

import app.prefs2.EmmPrefs;
import lib.mdm.core.base.util.DeviceInfo;
import app.logging2.Logger;
import app.util.ComplianceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetAccessPushProcessor extends PushProcessor {
    public Context appContext;

    public NetAccessPushProcessor(Context context) {
        super(context);
        this.appContext = context;
    }

    @Override
    public final int handle(PushModel pushInfo) {
        try {
            Logger.logDebug("NetAccessControlPushProcessor", "  下发更新/撤销更新SIM卡违规cmd=71");
            String simViolationConfig = pushInfo.getUpdateViolation();
            Logger.logDebug("NetAccessControlPushProcessor", "config = " + simViolationConfig);
            if (!TextUtils.isEmpty(simViolationConfig)) {
                String simOper = parseSimOper(simViolationConfig);
                // parseSimOper returns null for a missing or JSON-null key or invalid text, so
                // equals throws and the catch returns 0.
                if (simOper.equals("1")) {
                    if (EmmPrefs.getSimViolationStatus()) {
                        // When no IMSI can be read from the device, the stored violation IMSI is
                        // saved again through ComplianceHelper before the restriction is applied.
                        if (TextUtils.isEmpty(DeviceInfo.getImsi(this.appContext))) {
                            ComplianceHelper.saveViolationImsi(EmmPrefs.getViolationImsi());
                        }
                        ComplianceHelper.startSimMonitor();
                        ComplianceHelper.stopSimMonitor();
                        ComplianceHelper.applySimRestriction(this.appContext);
                    } else if (!TextUtils.isEmpty(EmmPrefs.getViolationImsi())) {
                        ComplianceHelper.clearSimViolationImsi();
                        ComplianceHelper.saveViolationImsi(EmmPrefs.getViolationImsi());
                    }
                } else if (parseSimOper(simViolationConfig).equals("0") && EmmPrefs.getUpdateViolationImsi()) {
                    ComplianceHelper.stopSimMonitor();
                    ComplianceHelper.restoreSimState();
                }
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug("NetAccessControlPushProcessor", "下发更新/撤销更新SIM卡违规 exception:" + e);
            return 0;
        }
    }

    /**
     * Returns the simOper string, or null for empty input, a missing or JSON-null key, or invalid
     * JSON.
     */
    public static String parseSimOper(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("simOper")) {
                return jsonObject.getString("simOper");
            }
            return null;
        } catch (JSONException e) {
            Logger.logError("NetAccessControlPushProcessor", "exception:" + e);
            return null;
        }
    }
}
