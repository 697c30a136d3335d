package com.drarezo.im.rest;

import java.io.Serializable;

/**
 * Envelope of an answer of the messaging client's HTTP service: code 0 is success.
 */
public class ImResult<T> implements Serializable {

    public int code;
    public String msg;
    public T data;

    public ImResult() {
    }

    public ImResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
