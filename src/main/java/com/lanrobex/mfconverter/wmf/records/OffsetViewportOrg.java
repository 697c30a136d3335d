/*
 * Stores a viewport origin offset read as two signed 16-bit values, y first and then x. The second
 * constructor takes them in that same y-then-x order.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class OffsetViewportOrg extends EMFRecord {
    public int yOffset;

    public int xOffset;

    public OffsetViewportOrg() {
        super(529);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.yOffset = stream.readSignedShort();
        this.xOffset = stream.readSignedShort();
    }

    public OffsetViewportOrg(int yOffset, int xOffset) {
        this();
        this.yOffset = yOffset;
        this.xOffset = xOffset;
    }
}
