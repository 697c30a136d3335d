/*
 * Holds the RP token and ID token passed between the relying party and the host, and converts them
 * to and from JSON with Gson through an instrumentation wrapper. Gson maps by field name, so
 * rpToken and idToken are the JSON keys, and renaming either field changes the format.
 */
package com.meltera.ssosublibrary.data;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Provides the public-facing payload for allowed relying parties.
 * RP程序与host程序之间传递信息的数据实体
 */
@NBSInstrumented
public class RPToken {
    public String rpToken;
    public String idToken;

    public RPToken(String rpToken, String idToken) {
        this.rpToken = rpToken;
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getRpToken() {
        return rpToken;
    }

    /**
     * 从Json格式的字符串生成RPToken对象
     */
    public static RPToken fromJson(String jsonString) {
        return NBSGsonInstrumentation.fromJson(new Gson(), jsonString, RPToken.class);
    }

    /**
     * 将自身转换成json格式的字符串
     */
    public String toJson() {
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }

}
