package com.drarezo.http.result;

import com.drarezo.http.error.McHttpException;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The envelope of the server's answers: code 0 is success, any other code an error with msg.
 */
public class Result<T> implements Serializable {

    public static final int CODE_SUCCESS = 0;

    private int code = -1;
    private String msg;
    private T data;

    public static <T> Result<T> empty() {
        Result<T> result = new Result<>();
        result.code = CODE_SUCCESS;
        return result;
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    /**
     * Checks the answer: an error answer throws the server's error when {@code throwOnError}
     * is set.
     */
    public void check(boolean throwOnError) {
        if (!isSuccess() && throwOnError) {
            throw new McHttpException(code, msg);
        }
    }

    /** The envelope as JSON. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
