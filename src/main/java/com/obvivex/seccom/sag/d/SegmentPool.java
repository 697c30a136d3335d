package com.obvivex.seccom.sag.d;

/**
 * Keeps unused segments for reuse, up to 64 KiB of them (32 segments). obtain hands out an empty
 * one; recycle takes back a segment that is no longer linked into a ring.
 */
public final class SegmentPool {
    public static final SegmentPool INSTANCE = new SegmentPool();

    private static final long MAX_SIZE = 64 * 1024;

    private Segment next;
    private long byteCount;

    private SegmentPool() {
    }

    public Segment obtain() {
        synchronized (this) {
            if (next != null) {
                Segment result = next;
                next = result.next;
                result.next = null;
                byteCount -= 2048;
                return result;
            }
        }
        return new Segment();
    }

    public void recycle(Segment segment) {
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        synchronized (this) {
            if (byteCount + 2048 > MAX_SIZE) {
                return;
            }
            byteCount += 2048;
            segment.next = next;
            segment.pos = 0;
            segment.limit = 0;
            next = segment;
        }
    }
}
