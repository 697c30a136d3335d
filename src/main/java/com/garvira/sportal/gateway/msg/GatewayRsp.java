/*
 * Holds one gateway response, matched to its request by msgid and reqid. parse reads the SacMsg
 * either as a single JSON string, stored in json before parseJSON runs, or keeps the message
 * itself in tlv for parseTLV. Both hooks are empty here, left for subclasses to override.
 */
package com.garvira.sportal.gateway.msg;

import android.text.TextUtils;

import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.sportal.entry.SPLiteBundle;

import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess","unused"})
public class GatewayRsp {
    public String msgid;
    public long reqid;

    public int tag;
    public int errcode;
    public String errmsg;
    public int len;

    public JSONObject json;
    public SacMsg tlv;

    public SPLiteBundle callbackData;
    public Object callbackObj;

    public Object _data;

    public GatewayRsp(String msgid, long reqid) {
        this.json = null;
        this.tlv = null;
        this.callbackData = new SPLiteBundle();
        this.callbackObj = null;
        this._data = null;

        this.msgid = msgid;
        this.reqid = reqid;
    }

    // Strips one leading U+FEFF byte-order mark; null or empty input gives an empty string.
    public final static String removeBOM(String inStr) {
        if (!TextUtils.isEmpty(inStr)) {
            return inStr.startsWith("\ufeff") ? inStr.substring(1) : inStr;
        }
        return "";
    }

    public void parse(SacMsg msg, boolean json) {
        if (json) {
            this.json = SPJSONUtil.parseObject(msg.getStr());
            this.parseJSON();
        } else {
            this.tlv = msg;
            this.parseTLV(this.tlv);
        }
    }

    public void parseTLV(SacMsg msg) {
    }

    public void parseJSON() {
    }

    // Unchecked cast to whatever type the caller expects; a wrong T fails with ClassCastException
    // at the caller's assignment, not here.
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return _data==null ? null : (T) _data;
    }
    public <T> void setData(T data) { _data = data; }

    @Override
    public String toString() {
        return "GatewayRsp[tag=" + Long.toHexString(this.reqid) +
                ", error=" + this.errcode + "/" + this.errmsg + ", json=" + this.json + "]";
    }
}
