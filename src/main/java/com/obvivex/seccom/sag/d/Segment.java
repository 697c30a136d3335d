/*
 * Holds up to 2048 bytes in a fixed array, readable between pos and limit, and links into a
 * circular doubly linked list through prev and next. split, compact and writeTo move bytes between
 * neighbouring segments, taking spare segments from SegmentPool and recycling emptied ones to it.
 */
package com.obvivex.seccom.sag.d;

public final class Segment {
    public final byte[] data = new byte[2048];
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;

    public Segment() {
    }

    public Segment remove() {
        // A segment whose next is itself is the only one in the list, so null is returned.
        Segment result = this.next == this ? null : this.next;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    public void compact() {
        if (this.prev == this) {
            throw new IllegalStateException();
        } else {
            int byteCount = this.limit - this.pos;
            // Bytes before prev.pos count as free because writeTo can shift them out; e.g. prev
            // pos 100 and limit 1900 leave 248, so 300 bytes here stay put.
            int availableByteCount = 2048 - this.prev.limit + this.prev.pos;
            if (byteCount <= availableByteCount) {
                this.writeTo(this.prev, byteCount);
                this.remove();
                SegmentPool.INSTANCE.recycle(this);
            }

        }
    }

    public Segment append(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }

    /**
     * Copies whichever side is smaller and returns the segment holding the first byteCount bytes:
     * with 1000 readable, split(100) puts 100 in a new segment before this, while split(800) moves
     * the last 200 into a new one after this. byteCount must be above zero and below the readable
     * count.
     */
    public Segment split(int byteCount) {
        int remaining = this.limit - this.pos - byteCount;
        if (byteCount > 0 && remaining > 0) {
            if (byteCount < remaining) {
                Segment prefix = SegmentPool.INSTANCE.obtain();
                System.arraycopy(this.data, this.pos, prefix.data, prefix.pos, byteCount);
                this.pos += byteCount;
                prefix.limit += byteCount;
                this.prev.append(prefix);
                return prefix;
            } else {
                Segment suffix = SegmentPool.INSTANCE.obtain();
                System.arraycopy(this.data, this.pos + byteCount, suffix.data, suffix.pos, remaining);
                this.limit -= remaining;
                suffix.limit += remaining;
                this.append(suffix);
                return this;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void writeTo(Segment sink, int byteCount) {
        // Throws only if the total exceeds 2048 even with sink's bytes shifted to index 0; sink
        // pos 500, limit 2000 plus 300 shifts to limit 1500, then ends at 1800.
        if (sink.limit + byteCount > 2048) {
            if (sink.limit + byteCount - sink.pos > 2048) {
                throw new IllegalArgumentException();
            }

            // Shift the sink's data to the front to make room.
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }
}
