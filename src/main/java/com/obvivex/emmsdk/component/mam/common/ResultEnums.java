/*
 * Maps numeric result codes to optional error text.
 */
package com.obvivex.emmsdk.component.mam.common;

public enum ResultEnums {
    RESULT_OK_NO_DATA(0, null),
    RESULT_OK(1, null),
    RESULT_CONNECT_ERROR(61, "连接服务器出错！");

    public int code;
    public String error;

    private ResultEnums(int code, String error) {
        this.code = code;
        this.error = error;
    }

    /**
     * Codes 0 and 1 give null, and an unmatched code such as 42 gives the unknown-error prefix
     * followed by 42.
     */
    public static final String getErrorByCode(int i) {
        for (ResultEnums resultEnums : values()) {
            if (resultEnums.code == i) {
                return resultEnums.error;
            }
        }
        return "未知错误:" + i;
    }
}
