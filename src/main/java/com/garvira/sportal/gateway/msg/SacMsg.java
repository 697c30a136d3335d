/*
 * Reads and writes the gateway's binary frame: an 8-byte header of tag and payload length, then
 * ints in the buffer's byte order, length-prefixed UTF-8 strings padded to a multiple of 4, and
 * 32-byte tickets. Writers call setTag, beginBuild, the put methods and finishBuild, in that
 * order.
 */
package com.garvira.sportal.gateway.msg;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

@SuppressWarnings({"WeakerAccess","unused"})
public class SacMsg {
    public int _tag;
    public ByteBuffer _buf;

    public static SacMsg wrap(ByteBuffer mem) {
        return new SacMsg(mem);
    }
    public static SacMsg wrap(byte[] arr) {
        return new SacMsg(ByteBuffer.wrap(arr));
    }

    public SacMsg(ByteBuffer mem) {
        if (null == mem)
            mem = ByteBuffer.allocate(16 * 1024);
        this._buf = mem;
    }

    public SacMsg() {
        this(null);
    }

    public SacMsg beginBuild() {
        this._buf.clear().position(8);
        return this;
    }
    public ByteBuffer buffer() { return this._buf; }
    public ByteBuffer finishBuild() {
        // After flip the limit marks the frame end and the header fills bytes 0 to 7; for example,
        // one putStr("abc") writes 4+3+1 bytes, so datalen is 8 and the limit is 16.
        int datalen = this._buf.position() - 8;
        this._buf.flip();
        this._buf.putInt(this._tag).putInt(datalen).position(0);
        return this._buf;
    }

    public int getInt() {
        // With fewer than 4 bytes left it returns 0 instead of throwing, so getStr then reads an
        // empty string.
        if (this._buf.position() <= this._buf.limit() - 4)
            return this._buf.getInt();
        return 0;
    }

    public String getStr() {
        byte[] bstr;
        int strlen = this.getInt();
        if (strlen < 0 || strlen > this._buf.remaining())
            throw new BufferUnderflowException();
        bstr = new byte[strlen];
        this._buf.get(bstr);

        // Skips the padding the writer added; for example, length 5 skips 3 bytes.
        int mv = strlen % 4;
        if (mv != 0)
            this._buf.position(_buf.position() + 4 - mv);

        String str;
        try {
            str = new String(bstr, "UTF-8");
        } catch (Exception e) {
            str = new String(bstr);
        }
        return str;
    }

    public byte[] getTicket() {
        byte[] tk = new byte[32];
        this._buf.get(tk);
        return tk;
    }

    public SacMsg setTag(int tag) {
        this._tag = tag;
        return this;
    }

    public SacMsg putInt(int val) {
        this._buf.putInt(val);
        return this;
    }

    public static final byte[] ALIGN_BYTES = new byte[]{0, 0, 0, 0};
    public SacMsg putStr(String str) {
        byte[] ate;
        try {
            ate = str != null ? str.getBytes("UTF-8") : new byte[0];
        } catch (Exception e) {
            ate = str != null ? str.getBytes() : new byte[0];
        }

        this._buf.putInt(ate.length);
        this._buf.put(ate);

        int mv = ate.length % 4;
        if (mv != 0)
            this._buf.put(ALIGN_BYTES, 0, 4-mv);
        return this;
    }

    public SacMsg putTicket(byte[] tk) {
        if (tk == null) // client not login
            tk = new byte[32];
        this._buf.put(tk);
        return this;
    }
}
