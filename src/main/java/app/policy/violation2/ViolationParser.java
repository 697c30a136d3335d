/*
 * Turns pushed JSON text into violation models and black/white list strategies. parseViolations
 * reads an array of violation objects and copies each field that is present and not JSON null. For
 * each object it also builds a nested list of process strategies. parseBlackWhiteList reads one
 * object holding an optional list type and id and a required app array, which PushJsonUtil
 * converts. Both methods return null on malformed JSON rather than a partial result, and
 * parseBlackWhiteList also returns null for empty input.
 */
package app.policy.violation2;

import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.BlackWhiteListStra;
import com.obvivex.emmsdk.base.model.PushViolationModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import app.logging2.Logger;
import app.push.command.PushJsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class ViolationParser {

    public static List<PushViolationModel> parseViolations(String json) {
        List<PushViolationModel> list = new ArrayList<PushViolationModel>();
        try {
            // Input that is not a JSON array throws JSONException here, and the method then
            // returns null.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object throws, which abandons the whole array, not
                // just that element.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PushViolationModel violationModel = new PushViolationModel();
                // A missing or JSON-null key leaves the field at PushViolationModel's default, so
                // callers must expect unset fields.
                if (!jsonObject.isNull("violationid")) {
                    violationModel.violationId = jsonObject.getString("violationid");
                }
                if (!jsonObject.isNull("conditiontype")) {
                    violationModel.conditionType = jsonObject.getString("conditiontype");
                }
                if (!jsonObject.isNull("conditionid")) {
                    violationModel.conditionId = jsonObject.getString("conditionid");
                }
                if (!jsonObject.isNull("blackAndWhiteList")) {
                    violationModel.blackandwhiteList = jsonObject.getString("blackAndWhiteList");
                }
                if (!jsonObject.isNull("conditionvalue")) {
                    violationModel.conditionValue = jsonObject.getString("conditionvalue");
                }
                if (!jsonObject.isNull("processstrategyid")) {
                    violationModel.processStrategyId = jsonObject.getString("processstrategyid");
                }
                if (!jsonObject.isNull("processstrategy")) {
                    // The list is created only when the key is present, so without the key it
                    // stays at its default, and an empty array gives an empty list.
                    violationModel.processStrategyList = new ArrayList<PushViolationModel.ProcessStrategy>();
                    // On Android's org.json, getString turns an embedded array into its text, so
                    // this field may arrive either as an array or as a string holding one.
                    JSONArray psArray = new JSONArray(jsonObject.getString("processstrategy"));
                    for (int j = 0; j < psArray.length(); j++) {
                        JSONObject jsonPs = psArray.getJSONObject(j);
                        PushViolationModel.ProcessStrategy strategy = new PushViolationModel.ProcessStrategy();
                        if (!jsonPs.isNull("processactionid")) {
                            strategy.processActionId = jsonPs.getString("processactionid");
                        }
                        if (!jsonPs.isNull("processdelaytime")) {
                            strategy.processDelayTime = jsonPs.getString("processdelaytime");
                        }
                        if (!jsonPs.isNull("processvalue")) {
                            strategy.processValue = jsonPs.getString("processvalue");
                        }
                        if (!jsonPs.isNull("lockpass")) {
                            strategy.lockScreenPwd = jsonPs.getString("lockpass");
                        }
                        violationModel.processStrategyList.add(strategy);
                    }
                }
                list.add(violationModel);
            }
        } catch (JSONException e) {
            Logger.logDebug("ViolationParser"," parse violation error "+e.toString());
            return null;
        }
        return list;
    }
    
    /**
     * Returns null for empty input and for any JSON error, including a missing applist key.
     */
    public static BlackWhiteListStra parseBlackWhiteList(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);

            BlackWhiteListStra bwListStra = new BlackWhiteListStra();
            
            // applisttype and applistid are optional and keep their defaults when absent or null;
            // getInt throws if either is present but not numeric, which also ends in null.
            if(!jsonObject.isNull("applisttype"))
                bwListStra.applisttype = jsonObject.getInt("applisttype");
            if(!jsonObject.isNull("applistid"))
                bwListStra.applistid = jsonObject.getInt("applistid");

            // applist is required: getJSONArray throws when it is missing or not an array, and the
            // method returns null.
            JSONArray jsonArray = jsonObject.getJSONArray("applist");
            // jsonArray is never null at this point, so the instanceof test is always true and the
            // instrumentation's toString runs. The resulting text goes to PushJsonUtil, and its
            // result is wrapped by Arrays.asList into a list that cannot grow or shrink.
            bwListStra.applist = Arrays.asList(PushJsonUtil.parseAppInfos(
                    !(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString(jsonArray)));
            return bwListStra;
        } catch (JSONException e) { 
            e.printStackTrace();
        }
        return null;

    }
    
}
