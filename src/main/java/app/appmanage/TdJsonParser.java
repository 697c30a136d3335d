/*
 * Turns JSON text into a TdRestrictions object that holds its "restrictions" value.
 */
package app.appmanage;

import org.json.JSONObject;

import app.logging2.Logger;
import app.push.samsung.JsonAnalyzer;

public class TdJsonParser extends JsonAnalyzer {
    public static final String TAG = "c";

    /**
     * 解析td-dual相关数据
     *
     * @param dataJson dataJson
     * @return TdRestrictions
     */
    public static TdRestrictions parseRestrictions(String dataJson) {
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            TdRestrictions restrictions = new TdRestrictions();

            // A missing key or a JSON null leaves restrictions null, but an object is still
            // returned.
            if (!jsonObject.isNull("restrictions")) {
                restrictions.setRestrictions(jsonObject.getString("restrictions"));
            }
            return restrictions;
        } catch (Exception e) {
            // Text that is not a JSON object makes the method return null, so callers must check
            // for it.
            Logger.logDebug(TAG, "parse td-dual json error,json:" + dataJson + ",exception:" + e);
            return null;
        }
    }

}
