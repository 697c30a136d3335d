package com.belrozo.videobox.broadcast.model.conf;

import java.io.Serializable;

/**
 * A message to the meeting: what to do (type) and what with (data, may be null).
 */
public class ConfProcessMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int type;
    private final Serializable data;

    public ConfProcessMessage(int type, Serializable data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Serializable getData() {
        return data;
    }
}
