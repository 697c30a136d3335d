/*
 * One high-availability line with host, load and port; fromBrokerJSON turns a broker JSON array
 * into a list in array order, using load 0 and port 443 when keys are missing.
 */
package com.garvira.sportal.entry;

import com.garvira.PLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * HA 线路
 */
public class SPHaLineInfo implements Serializable {
    public String ip        = "";
    public int    load      = 0;
    public int    port      = 443;

    public static List<SPHaLineInfo> fromBrokerJSON(JSONArray jsonArr) {
        List<SPHaLineInfo> hlnis = new ArrayList<>();
        try {
            // A null array or an element that is not an object throws inside the try; the error is
            // logged and the lines parsed before it are returned, so the result is never null.
            for (int i = 0; i < jsonArr.length(); ++i) {
                SPHaLineInfo hln = new SPHaLineInfo();
                // 初始化
                hln.initialize();
                // 赋值
                hln.ip      = jsonArr.getJSONObject(i).optString("host", "");
                hln.load    = jsonArr.getJSONObject(i).optInt("load", 0);
                hln.port    = jsonArr.getJSONObject(i).optInt("port", 443);
                hlnis.add(hln);
            }
        } catch (Exception e) {
            PLog.e("  SPHaLineInfo fromBrokerJSON failed: " + e.toString());
        }
        return hlnis;
    }

    private void initialize() {
        ip          = "";
        load        = 0;
        port        = 443;
    }
}
