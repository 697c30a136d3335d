/*
 * Generic response holder with errcode, errmsg, the raw JSON and a typed payload reached through
 * data and setData. errcode starts at Integer.MAX_VALUE, so a response never filled in does not
 * carry 0.
 */
package com.garvira.sportal.entry;

import org.json.JSONObject;

/**
 * 模拟JSON响应包, 默认含有errcode/errmsg字段
 */
public class SPMsgRsp<T> {
    public int     errcode = Integer.MAX_VALUE;
    public String  errmsg  = "";
    public JSONObject json  = null;

    public T  _data = null;

    // 获取中转数据
    public T data() {
        return _data;
    }

    // 设置中转数据
    public void setData(T data) {
        _data = data;
    }

}
