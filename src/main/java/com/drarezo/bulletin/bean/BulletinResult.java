package com.drarezo.bulletin.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of an answer of the bulletin search service: a code (0 is success), its message and
 * the data (for the search, the result list as a JSON string of SearchBulletinListInfo).
 */
public class BulletinResult<T> {

    @SerializedName("code")
    public int code = -1;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
