package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class OffsetClipRgn extends EMFRecord {
    public int yOffset;

    public int xOffset;

    public OffsetClipRgn() {
        super(544);
    }

    /**
     * Offsets are read as signed 16-bit values, so a stored -1 stays -1, like the signed reads in
     * OffsetViewportOrg.
     */
    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.yOffset = stream.readSignedShort();
        this.xOffset = stream.readSignedShort();
    }

    public OffsetClipRgn(int yOffset, int xOffset) {
        this();
        this.yOffset = yOffset;
        this.xOffset = xOffset;
    }
}
