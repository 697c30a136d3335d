/*
 * Carries a pair of token strings and converts them to and from JSON with Gson, so the JSON keys
 * are the field names rpToken and idToken.
 */
package com.meltera.ssohostlibrary.data;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RPToken {

    public String rpToken;

    public String idToken;

    public RPToken(String rpToken, String idToken) {
        this.rpToken = rpToken;
        this.idToken = idToken;
    }

    /**
     * A new Gson is made on each call, and the input must use the rpToken and idToken keys to fill
     * the fields.
     */
    public static RPToken fromJson(String json) {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.fromJson(gson, json, RPToken.class);
    }

    public String getIdToken() {
        return idToken;
    }

    public String getRpToken() {
        return rpToken;
    }

    public String toJson() {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, this);
    }

}
