/*
 * Static helpers turn JSON text from push messages into plain values and models. Nested arrays
 * inside a push payload are written back to JSON text and parsed again by the array helpers here,
 * whose results are stored in the PushApsModel. Calls share no state beyond the log tag. Parse
 * errors are logged. The model parsers then return null, the url list parser returns what it had
 * gathered, and the int reader returns -1.
 */
package app.push.samsung;

import android.text.TextUtils;

import app.logging2.Logger;
import app.push.policy.PolicyModel;

import com.obvivex.emmsdk.base.model.PushApsModel;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonAnalyzer {
    private static final String TAG = "JsonAnalyzer";

    /**
     * 从JSON中获取指定键值的int值
     * 
     * @param jsonString
     *            JSON字符串
     * @param key
     *            键值
     */
    public static int getIntValue(String jsonString, String key) {
        // -1 is returned for empty input, a missing or null key, and a value that is not an
        // integer, so callers cannot tell these cases from a stored -1.
        int intValue = -1;
        if (TextUtils.isEmpty(jsonString))
            return intValue;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.isNull(key)) {
                // getString also renders a JSON number as text, so {"n":7} and {"n":"7"} both give
                // 7 for key "n"; "7.5" makes parseInt throw and the method returns -1.
                String value = jsonObject.getString(key);
                int temp = Integer.parseInt(value);
                return temp;
            }
        } catch (JSONException | NumberFormatException e) {
            Logger.logError(TAG, "exception:" + e);
        }

        return intValue;
    }

    /**
     * 解析Json 字符串urlList类型的
     */
    public static List<String> parseUrlList(String jsonData) {
        List<String> urlList = new ArrayList<String>();
        String key = "url";
        try {

            // Each element must be an object with a "url" key. The first element that breaks this
            // throws, and the urls read before it are returned: [{"url":"a"},{}] gives ["a"].
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String url = obj.getString(key);
                urlList.add(url);
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
            Logger.logError(TAG, e.getMessage());
        }
        return urlList;
    }

    /**
     * Copies the text of each vendor key into a PolicyModel: samsung goes to the type, huawei to
     * the content, dingq to the extra and xiaomi to the remark. getString turns a nested object
     * into its JSON text, so a section can be parsed again later. Absent or null keys leave their
     * field unset, and any exception, including unparsable input, gives null.
     */
    public static PolicyModel parseVendorConfig(String jsonString) {
        PolicyModel vendorConfig = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            vendorConfig = new PolicyModel();
            if (!jsonObject.isNull("samsung")) {
                String samsungJson = jsonObject.getString("samsung");
                vendorConfig.setPolicyType(samsungJson);
            }
            if (!jsonObject.isNull("huawei")) {
                String huaweiJson = jsonObject.getString("huawei");
                vendorConfig.setPolicyContent(huaweiJson);
            }
            if (!jsonObject.isNull("dingq")) {
                String dingqJson = jsonObject.getString("dingq");
                vendorConfig.setPolicyExtra(dingqJson);
            }
            if (!jsonObject.isNull("xiaomi")) {
                String xiaomiJson = jsonObject.getString("xiaomi");
                vendorConfig.setPolicyRemark(xiaomiJson);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
            return null;
        }

        return vendorConfig;
    }

    /**
     * Fills a PushApsModel from optional keys. badge is read with getInt, which accepts a number
     * or a numeric string; anything else throws a JSONException, and the whole result becomes
     * null.
     */
    public static PushApsModel parsePushApsModel(String jsonString) {
        PushApsModel pushApsModel = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            pushApsModel = new PushApsModel();
            if (!jsonObject.isNull("alert")) {
                String alert = jsonObject.getString("alert");
                pushApsModel.setAlert(alert);
            }

            if (!jsonObject.isNull("pwd")) {
                String pwd = jsonObject.getString("pwd");
                pushApsModel.setPwd(pwd);
            }
            if (!jsonObject.isNull("sound")) {
                String sound = jsonObject.getString("sound");
                pushApsModel.setSound(sound);
            }
            if (!jsonObject.isNull("badge")) {
                int badge = jsonObject.getInt("badge");
                pushApsModel.setBadge(badge);
            }
            if (!jsonObject.isNull("applistid")) {
                String applistid = jsonObject.getString("applistid");
                pushApsModel.setAppListId(applistid);
            }

            if (!jsonObject.isNull("applisttype")) {
                String applisttype = jsonObject.getString("applisttype");
                pushApsModel.setAppListType(applisttype);
            }

            if (!jsonObject.isNull("applist")) {
                // The array is turned back into JSON text for parseAppInfoArray to reparse. That
                // call returns null on its own errors, so appList can be null while the other
                // fields are kept.
                JSONArray jsonArray = jsonObject.getJSONArray("applist");

                String appListJson = !(jsonArray instanceof JSONArray) ? jsonArray.toString()
                        : NBSJSONArrayInstrumentation.toString(jsonArray);// 获取JSONArray的字符串
                AppInfo[] appList = parseAppInfoArray(appListJson);
                pushApsModel.setAppList(appList);
            }

            if (!jsonObject.isNull("urllistid")) {
                String urllistid = jsonObject.getString("urllistid");
                pushApsModel.setUrlListId(urllistid);
            }

            if (!jsonObject.isNull("urllisttype")) {
                String urllisttype = jsonObject.getString("urllisttype");
                pushApsModel.setUrlListType(urllisttype);
            }

            if (!jsonObject.isNull("urllist")) {
                // The same round trip is used for urls. parseUrlList handles its own errors and
                // may return a partial list rather than failing this parse.
                JSONArray jsonArray = jsonObject.getJSONArray("urllist");
                String urlListJson = !(jsonArray instanceof JSONArray) ? jsonArray.toString()
                        : NBSJSONArrayInstrumentation.toString(jsonArray);// 获取JSONArray的字符串
                List<String> urlList = parseUrlList(urlListJson);
                pushApsModel.setUrlList(urlList);
            }
        } catch (JSONException e) {
            Logger.logError(TAG, "exception:" + e);
            return null;
        }

        return pushApsModel;
    }

    /**
     * Returns one AppInfo per array slot at the same index as the input. An empty array gives null
     * rather than an empty array. An element that is not an object, or that has a non-integer
     * appId, makes the whole result null.
     */
    public static AppInfo[] parseAppInfoArray(String jsonString) {
        AppInfo[] array = null;
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            int len = jsonArray.length();
            if (len <= 0)
                return array;

            array = new AppInfo[len];

            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject == null)
                    continue;
                array[i] = new AppInfo();
                if (!jsonObject.isNull("appId")) {
                    // appId goes through getString and then parseInt, so "12" and 12 both give 12,
                    // while "12a" throws a NumberFormatException that is caught below.
                    array[i].appId = Integer.parseInt(jsonObject.getString("appId"));
                }
                if (!jsonObject.isNull("appName")) {
                    array[i].appName = jsonObject.getString("appName");
                }
                if (!jsonObject.isNull("url")) {
                    array[i].url = jsonObject.getString("url");
                }
                if (!jsonObject.isNull("pkgName")) {
                    array[i].packageName = jsonObject.getString("pkgName");
                }
                if (!jsonObject.isNull("ver")) {
                    array[i].version = jsonObject.getString("ver");
                }
                if (!jsonObject.isNull("title")) {
                    array[i].title = jsonObject.getString("title");
                }
                if (!jsonObject.isNull("wifiDownload")) {
                    // The wifiDownload, enable and must flags use getInt, which accepts numbers
                    // and numeric strings; any other value throws a JSONException and ends the
                    // parse with null.
                    array[i].wifiDownload = jsonObject.getInt("wifiDownload");
                }
                if (!jsonObject.isNull("enable")) {
                    array[i].enable = jsonObject.getInt("enable");
                }
                if (!jsonObject.isNull("must")) {
                    array[i].must = jsonObject.getInt("must");
                }
                if (!jsonObject.isNull("appConf")) {
                    array[i].appConfig = jsonObject.getString("appConf");
                }
            }
        } catch (JSONException | NumberFormatException e) {
            Logger.logError(TAG, "exception:" + e);
            return null;
        }

        return array;
    }

}
