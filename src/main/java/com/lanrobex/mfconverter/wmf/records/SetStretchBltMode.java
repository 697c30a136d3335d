/*
 * Reads a stretch mode and an optional reserved value; setReserved and the constructor set these
 * fields without a stream.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetStretchBltMode extends EMFRecord {
    public int stretchMode;

    public int reserved;

    public SetStretchBltMode() {
        super(263);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.stretchMode = stream.readShort();
        // The reserved field is read only when the body is larger than the 2-byte mode: recordSize
        // 4 reads both fields, while recordSize 2 leaves reserved at 0.
        if (recordSize > 2) {
            this.reserved = stream.readShort();
        }
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public SetStretchBltMode(int stretchMode) {
        this();
        this.stretchMode = stretchMode;
    }
}
