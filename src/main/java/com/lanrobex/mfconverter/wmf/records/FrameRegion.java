/*
 * Parses a region-framing record: region and brush references as words, then a signed height and
 * width. The second constructor sets the same four values without reading.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class FrameRegion extends EMFRecord {
    public int region;

    public int brush;

    public int height;

    public int width;

    public FrameRegion() {
        super(1065);
    }

    /**
     * Height comes before width in the stream, and both keep their sign, so a stored negative
     * extent stays negative.
     */
    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.region = stream.readWord();
        this.brush = stream.readWord();
        this.height = stream.readSignedShort();
        this.width = stream.readSignedShort();
    }

    public FrameRegion(int region, int brush, int height, int width) {
        this();
        this.region = region;
        this.brush = brush;
        this.height = height;
        this.width = width;
    }
}
