package com.branoro.luckymoney.rest.request;

import java.io.Serializable;

/**
 * The parameters of whether the user may still grab a share of a red packet; sent as the request's
 * parameters (see {@link com.branoro.luckymoney.bean.LMBean#createTreeMap(Object)}).
 */
public class CheckRedEnvelopeRequest implements Serializable {

    private String rid;
    private String jid;
    private String sendRecordId;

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
}
