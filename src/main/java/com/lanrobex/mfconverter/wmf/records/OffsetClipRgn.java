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
     * Offsets are read unsigned here, so a stored -1 becomes 65535, unlike the signed reads in
     * OffsetViewportOrg.
     */
    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.yOffset = stream.readUnsignedShort();
        this.xOffset = stream.readUnsignedShort();
    }

    public OffsetClipRgn(int yOffset, int xOffset) {
        this();
        this.yOffset = yOffset;
        this.xOffset = xOffset;
    }
}
