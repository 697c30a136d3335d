package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * The data of a change of the meeting's status: which status changed, and its new value.
 */
public class ConfStatusChangedData {

    private final int status;
    private final long value;

    public ConfStatusChangedData(int status, long value) {
        this.status = status;
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public long getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfStatusChangedData{status=" + status + ", value=" + value + "}";
    }
}
