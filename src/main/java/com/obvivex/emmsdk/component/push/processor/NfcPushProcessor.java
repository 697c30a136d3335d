package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.activation.EmmCore;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The NFC access list of the jail edition: the card ids (hex, as NFCActivity reads them) that
 * may switch the device in and out. parseNfcList reads one stored list. Push 69
 * (PushCommand69Processor, push "entranceGuardList") keeps the flow's list in the policy history
 * and reads the lists anew into EmmCore's, as the start does (EmmCore.initNfcRestrictions).
 */
public final class NfcPushProcessor extends PushProcessor {

    public NfcPushProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        String list = pushModel.getEntranceGuardList();
        Logger.logDebug(tag, "NFC entrance list: " + list);
        PolicyUtil.deleteFlowHistory(context, pushModel.getFlownum(), PolicyTypeEnums.POLICY_NFC_LIST_CONFIG.getCode());
        PolicyUtil.addHistory(context, pushModel.getFlownum(), list, PolicyTypeEnums.POLICY_NFC_LIST_CONFIG);
        EmmCore.clearNfcList();
        EmmCore.initNfcRestrictions();
        return resultSuccess;
    }

    /**
     * The ids in a stored list: a JSON array of strings, or ids separated by commas. The list is
     * new and may be added to; empty entries are left out.
     */
    public static List<String> parseNfcList(String data) {
        List<String> ids = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return ids;
        }
        String text = data.trim();
        if (text.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    String id = array.optString(i).trim();
                    if (!id.isEmpty()) {
                        ids.add(id);
                    }
                }
                return ids;
            } catch (JSONException e) {
                // not JSON: read it as a separated list
            }
        }
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
