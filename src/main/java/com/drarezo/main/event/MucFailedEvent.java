/*
 * Carries a failure code and message, either as a new object from the public constructor or as one
 * shared instance that getInstance creates on first call and overwrites on every later call.
 */
package com.drarezo.main.event;

public class MucFailedEvent {
    public String code;
    public String msg;
    public static MucFailedEvent sInstance;
    public MucFailedEvent(String code, String msg){
        this.code = code;
        this.msg = msg;
    }

    public static synchronized MucFailedEvent getInstance(String code, String msg) {
        MucFailedEvent instance = sInstance;
        if (instance == null) {
            sInstance = new MucFailedEvent(code, msg);
        }
        // Every caller gets the same object, so a reference kept from an earlier call sees the
        // newest code and message.
        sInstance.setCodeAndMsg(code,msg);
        return sInstance;
    }

    private void setCodeAndMsg(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
