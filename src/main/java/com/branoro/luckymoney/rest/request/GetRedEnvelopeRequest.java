package com.branoro.luckymoney.rest.request;

import java.io.Serializable;

/**
 * The parameters of one red packet with a page of its shares; sent as the request's
 * parameters (see {@link com.branoro.luckymoney.bean.LMBean#createTreeMap(Object)}).
 */
public class GetRedEnvelopeRequest implements Serializable {

    private String rid;
    private String jid;
    private String dtlPageIndex;
    private String dtlPageSize;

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

    public String getDtlPageIndex() {
        return dtlPageIndex;
    }

    public void setDtlPageIndex(String dtlPageIndex) {
        this.dtlPageIndex = dtlPageIndex;
    }

    public String getDtlPageSize() {
        return dtlPageSize;
    }

    public void setDtlPageSize(String dtlPageSize) {
        this.dtlPageSize = dtlPageSize;
    }
}
