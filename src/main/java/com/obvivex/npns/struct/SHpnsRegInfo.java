/*
 * Serializable carrier of six values: an app id, a code, an expiry, a payload string, a
 * registration string and a message id. Each is a public field with a getter; appid and code have
 * no setter, so they are set by assigning the fields directly.
 */
package com.obvivex.npns.struct;

import java.io.Serializable;

public class SHpnsRegInfo implements Serializable {
    /**
     * Fixed at 1, so serialized instances can be read back as long as the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = 1L;

    public int appid;
    public int code;
    public int expire;
    public String payload;
    public String regstr;
    public int messageid;

    public SHpnsRegInfo() {

    }

    public int getAppId() {
        return this.appid;
    }

    public int getCode() {
        return this.code;
    }

    public int getExpire() {
        return this.expire;
    }

    public int getMsgId() {
        return messageid;
    }

    public String getPayLoad() {
        return payload;
    }

    public String getRegId() {
        return regstr;
    }

    public void setExpire(int expiredTime) {
        this.expire = expiredTime;
    }

    public void setMsgId(int msgId) {
        this.messageid = msgId;
    }

    public void setPayLoad(String payload) {
        this.payload = payload;
    }

    public void setRegId(String regId) {
        this.regstr = regId;
    }
}
