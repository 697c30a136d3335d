/*
 * Turns a policy JSON string into a TextPair whose key is the restriction field and whose value is
 * the huaWeiapps field, or returns null when parsing fails.
 */
package app.policy.huawei;

import org.json.JSONObject;

import app.push.samsung.JsonAnalyzer;
import app.logging2.Logger;
import device.huawei.whitelist.TextPair;

public final class HuaWeiJsonAnalyzer extends JsonAnalyzer {
    /**
    * 解析华为策略JSON字符串
    * @param sappJson_p
    * @return TextPair，解析失败时返回null
    */
    public static TextPair parse(String sappJson_p) {
        JSONObject j = null;
        try {
            j = new JSONObject(sappJson_p);
            TextPair textPair = new TextPair();
            // isNull is true for a missing key and for an explicit JSON null, so either case
            // leaves that side of the pair unset.
            if (!j.isNull("restriction")) {
                textPair.setKey(j.getString("restriction"));
            }
            if (!j.isNull("huaWeiapps")) {
                textPair.setValue(j.getString("huaWeiapps"));
            }
            return textPair;
        } catch (Exception ex) {
            Logger.logError("HuaWeiJsonAnalyzer",
                    "exception:" + ex);
            return null;
        }
    }
}
