package com.branoro.luckymoney.rest.request;

import java.io.Serializable;

/**
 * The parameters of the totals of the red packets the user received in a year; sent as the request's
 * parameters (see {@link com.branoro.luckymoney.bean.LMBean#createTreeMap(Object)}).
 */
public class StatisticalByReceivedIdRequest implements Serializable {

    private String jid;
    private String year;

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
}
