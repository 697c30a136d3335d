/*
 * Reacts to an update push. The update config JSON is read for its operate field, and when that is
 * "1" an update check login is started through UpdateCheckManager. The login listener shows the
 * returned record through UiManager when it is non-null, and only logs on failure.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;

import h.b0.f.c.update.UpdateCheckManager;
import app.logging2.Logger;
import app.control.LoginFlow;
import app.control.UiManager;
import app.control.model.ActionRecord;

import org.json.JSONException;
import org.json.JSONObject;

public final class MdmUpdatePushProcessor extends PushProcessor {
    public MdmUpdatePushProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushInfo) {
        int result = 0;
        Logger.logDebug(this.tag, "检测mdm更新");
        try {
            MdmUpdateConfig updateConfig = parseUpdateConfig(pushInfo.getUpdateConfig());
            // A missing operate key leaves operate null, so equals throws; the catch logs it and
            // handle returns 0. A null config, from empty or invalid JSON, skips the check and
            // still returns 1.
            if (updateConfig != null && updateConfig.getOperate().equals("1")) {
                LoginFlow.LoginListener loginListener = new LoginFlow.LoginListener() {
                    @Override
                    public final void onSuccess(ActionRecord record) {
                        if (record != null) {
                            UiManager.showInfo(record);
                        }
                    }

                    @Override
                    public final void onFailed() {
                        Logger.logDebug(MdmUpdatePushProcessor.this.tag, "mdm获取更新信息失败");
                    }
                };
                UpdateCheckManager.getInstance(this.context).login(loginListener);
            }
            // Set whether or not a check was started. result stays 0 only when an exception is
            // thrown above.
            result = 1;
        } catch (Exception e) {
            Logger.logDebug(this.tag, "检测mdm更新异常,异常信息:" + e);
        }
        return result;
    }

    /**
     * Returns null for an empty string or invalid JSON. Otherwise returns a config whose operate
     * is null when the key is absent or JSON null.
     */
    private MdmUpdateConfig parseUpdateConfig(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        MdmUpdateConfig config = new MdmUpdateConfig();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!jsonObject.isNull("operate")) {
                config.operate = jsonObject.getString("operate");
            }
            return config;
        } catch (JSONException e) {
            Logger.logError(this.tag, "exception:" + e);
            return null;
        }
    }

    public final class MdmUpdateConfig {
        private String operate;

        public final String getOperate() {
            return this.operate;
        }
    }
}
