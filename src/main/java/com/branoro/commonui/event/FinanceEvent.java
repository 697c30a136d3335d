/*
 * Converts the bundle an Intent carries under "result" into a JSON string with an isSuccess flag.
 * A passing check returns the picture bytes as Base64 under imgUrl. A failing check, or a missing
 * bundle, returns a fixed message and an errCode taken from mRezion, or "-1000" when mRezion is
 * absent. Every branch serializes its object through the NBS instrumentation toString helper.
 */
package com.branoro.commonui.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class FinanceEvent {
    public static String handleResult(Intent data) {
        Bundle result = data.getBundleExtra("result");
        String picBase64Str;
        if (result != null) {
            Set<String> keys = result.keySet();
            String resultKey = "";
            for (String key : keys) {
                resultKey += key + ",";
            }

            String mMove = result.getString("mMove");
            String mRezion = result.getString("mRezion");
            // getBoolean yields false when the key is missing, so a bundle without check_pass
            // takes the failure branch.
            boolean checkPass = result.getBoolean("check_pass");
            byte[] pic_result = result.getByteArray("pic_result");
            if (TextUtils.isEmpty(mMove)) {

            }
            if (TextUtils.isEmpty(mRezion)) {

            }

            String errorCode = "-1000";
            if (checkPass) {
                // pic_result goes straight to the encoder, so this branch expects it to be present
                // whenever check_pass is true; Base64.DEFAULT also inserts line breaks into long
                // output.
                picBase64Str = Base64.encodeToString(pic_result, Base64.DEFAULT);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isSuccess", true);
                    jsonObject.put("imgUrl", picBase64Str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return NBSJSONObjectInstrumentation.toString(jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isSuccess", false);
                    jsonObject.put("message", "检测失败");
                    // Falls back to "-1000" only when mRezion is null; an empty mRezion is
                    // reported as an empty errCode.
                    jsonObject.put("errCode", mRezion == null ? errorCode : mRezion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return NBSJSONObjectInstrumentation.toString(jsonObject);
            }
        } else {
            // Even with no result bundle at all, the caller still gets a well-formed failure
            // object with the same default code.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isSuccess", false);
                jsonObject.put("message", "检测失败");
                jsonObject.put("errCode", "-1000");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return NBSJSONObjectInstrumentation.toString(jsonObject);
        }
    }
}
