package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Holds one region reference, read as a single word or passed to the constructor; no drawing is
 * defined for it here.
 */
public class PaintRegion extends EMFRecord {
    public int region;

    public PaintRegion() {
        super(299);
    }

    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.region = stream.readWord();
    }

    public PaintRegion(int region) {
        this();
        this.region = region;
    }
}
