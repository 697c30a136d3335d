package com.branoro.luckymoney.rest.request;

import java.io.Serializable;

/**
 * The parameters of the page of red packets the user received in a year; sent as the request's
 * parameters (see {@link com.branoro.luckymoney.bean.LMBean#createTreeMap(Object)}).
 */
public class GetRedEnvelopeByReceivedIdRequest implements Serializable {

    private String jid;
    private String year;
    private String pageIndex;
    private String pageSize;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
