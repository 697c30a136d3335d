package com.belrozo.videobox.conference.model.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A command of the meeting to its screens: its kind and its data.
 */
public class ConfUICmd<T> {

    @NonNull
    private final ZmConfUICmdType type;
    @Nullable
    private final T data;

    public ConfUICmd(@NonNull ZmConfUICmdType type, @Nullable T data) {
        this.type = type;
        this.data = data;
    }

    @NonNull
    public ZmConfUICmdType getType() {
        return type;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfUICmd{type=" + type + ", data=" + data + "}";
    }
}
