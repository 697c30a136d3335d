/*
 * Base reply type: parse loads the JSON into the data bundle, lifts status and message into
 * fields, removes them from the bundle, and then calls onParsed so subclasses read the remaining
 * keys. A missing status becomes 0, not 200.
 */
package com.garvira.sportal.entry;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 模拟接口响应包, 默认含有status/message字段
 */
public class SPRESTRsp implements Serializable {
    public static final long serialVersionUID = -8621201419075679773L;

    public int          status = 200;       /// 状态
    public String       message = "";       /// 消息提示
    public SPLiteBundle data = new SPLiteBundle();

    /**
     * 解析
     */
    public void parse(JSONObject jsonObj) {
        data.fromJSON(jsonObj);
        this.status     = data.getInt("status");
        this.message    = data.getStr("message");
        this.data.remove("status");
        this.data.remove("message");
        this.onParsed();
    }

    public void onParsed() {
    }

    public int   getFieldInt(final String name) { return data.getInt(name); }
    public String getFieldStr(final String name) { return data.getStr(name); }

}
