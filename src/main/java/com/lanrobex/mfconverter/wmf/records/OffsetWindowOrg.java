/*
 * Stores a window origin offset as signed 16-bit y and then x, read in that order. Negative
 * offsets keep their sign, and the constructor also takes y before x.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class OffsetWindowOrg extends EMFRecord {
    public int yOffset;

    public int xOffset;

    public OffsetWindowOrg() {
        super(527);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.yOffset = stream.readSignedShort();
        this.xOffset = stream.readSignedShort();
    }

    public OffsetWindowOrg(int yOffset, int xOffset) {
        this();
        this.yOffset = yOffset;
        this.xOffset = xOffset;
    }
}
