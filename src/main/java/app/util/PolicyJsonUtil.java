package app.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.logging2.Logger;
import app.policy.history.HistoryItem;

/**
 * Reads app lists out of policy JSON.
 */
public final class PolicyJsonUtil {
    public static final String TAG = "PolicyJsonUtil";

    private PolicyJsonUtil() {
    }

    /**
     * The duty-mode apps of a custom-desktop policy: a JSON array whose items are package names or
     * objects with packageName (or pkgName) and an optional state (0 added, 1 removed).
     */
    public static List<HistoryItem> parseJailAppList(String json) {
        List<HistoryItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                HistoryItem item = new HistoryItem();
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    item.packageName = obj.optString("packageName", obj.optString("pkgName"));
                    item.state = obj.optInt("state", 0);
                } else {
                    item.packageName = array.optString(i);
                }
                if (!TextUtils.isEmpty(item.packageName)) {
                    list.add(item);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "parseJailAppList: " + e);
        }
        return list;
    }
}
