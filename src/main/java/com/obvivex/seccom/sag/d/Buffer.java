package com.obvivex.seccom.sag.d;

/**
 * The bytes that a Source reads into and a Sink writes from: a ring of pooled segments (head is
 * the first; null when empty) and the number of readable bytes in it.
 */
public final class Buffer {
    public Segment head;
    public long size;

    public Buffer() {
    }

    public long size() {
        return size;
    }
}
