/*
 * Collects three request strings through chained setters that each return this same object, then
 * serializes it with Gson into JSON keyed by the field names facetId, rpUsername and tenantId.
 */
package com.meltera.ssohostlibrary.data;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RequestTokenPayload {

    public String facetId;

    public String rpUsername;

    public String tenantId;

    public RequestTokenPayload setFacetId(String facetId) {
        this.facetId = facetId;
        return this;
    }

    public RequestTokenPayload setRpUsername(String rpUsername) {
        this.rpUsername = rpUsername;
        return this;
    }

    public RequestTokenPayload setTenantId(String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    /**
     * This can be called at any point in the chain and reflects only the fields set so far.
     */
    public String toPayload() {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, this);
    }
}
