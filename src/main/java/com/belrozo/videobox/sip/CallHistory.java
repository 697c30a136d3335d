package com.belrozo.videobox.sip;

/**
 * One call (or meeting) in the call history: its id and the number that was called.
 */
public class CallHistory {
    private final String id;
    private final String number;

    public CallHistory(String id, String number) {
        this.id = id;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
