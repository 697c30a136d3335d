package com.obvivex.emmsdk.component.push.processor;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The NFC access list of the jail edition: the card ids (hex, as NFCActivity reads them) that
 * may switch the device in and out. parseNfcList reads one stored list.
 */
public final class NfcPushProcessor {

    private NfcPushProcessor() {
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
