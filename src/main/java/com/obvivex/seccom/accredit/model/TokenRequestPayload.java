/*
 * Builds the JSON body for a token request. The constructor fills three fields, the chainable
 * setters replace them, and toPayload serializes the object with Gson through an instrumentation
 * wrapper.
 */
package com.obvivex.seccom.accredit.model;

import com.google.gson.Gson;
import com.obvivex.seccom.StringUtil2;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * ClassName: TokenRequestPayload
 * Fuction: ids server请求token时的参数体
 */
@NBSInstrumented
public class TokenRequestPayload {

    public String rpUsername;
    public String tenantId;
    public String facetId;

   public TokenRequestPayload(String personaId, String tenantId, String facetId) {
        this.rpUsername = personaId;
       this.tenantId = tenantId;
       // An empty tenant id falls back to "mdm" here, while setTenantId applies no fallback and
       // stores whatever it is given.
       if (StringUtil2.isEmpty(tenantId)){
           this.tenantId ="mdm";
       }

       this.facetId = facetId;
   }

    public TokenRequestPayload setTenantId(String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    public TokenRequestPayload setFacetId(String facetId) {
        this.facetId = facetId;
        return this;
    }

    public TokenRequestPayload setRpUsername(String rpUsername) {
        this.rpUsername = rpUsername;
        return this;
    }

    public String toPayload() {
        // A new Gson is created on each call, and the field names become the JSON keys rpUsername,
        // tenantId and facetId.
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }
}
