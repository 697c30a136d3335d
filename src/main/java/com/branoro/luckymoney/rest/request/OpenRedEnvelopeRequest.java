package com.branoro.luckymoney.rest.request;

import java.io.Serializable;

/**
 * The parameters of opening (grabbing a share of) a red packet; sent as the request's
 * parameters (see {@link com.branoro.luckymoney.bean.LMBean#createTreeMap(Object)}).
 */
public class OpenRedEnvelopeRequest implements Serializable {

    private String rid;
    private String jid;
    private String sendRecordId;
    private String accessToken;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getSendRecordId() {
        return sendRecordId;
    }

    public void setSendRecordId(String sendRecordId) {
        this.sendRecordId = sendRecordId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
