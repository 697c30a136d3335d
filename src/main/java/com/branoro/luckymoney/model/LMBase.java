package com.branoro.luckymoney.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The envelope of every red-packet service answer: a status code (0 is success) and its message.
 */
public class LMBase implements Serializable {

    public static final int CODE_SUCCESS = 0;

    private int code = -1;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
