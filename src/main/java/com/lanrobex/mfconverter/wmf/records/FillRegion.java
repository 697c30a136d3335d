/*
 * Holds a region reference and a brush reference, each read as one word; the second constructor
 * fills the same two fields without a stream.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class FillRegion extends EMFRecord {
    public int region;

    public int brush;

    public FillRegion() {
        super(552);
    }

    /**
     * Region is read before brush, and the constructor parameters follow the same order.
     */
    public void read(InputStreamWrapper stream, int recordSize) throws IOException {
        this.region = stream.readWord();
        this.brush = stream.readWord();
    }

    public FillRegion(int region, int brush) {
        this();
        this.region = region;
        this.brush = brush;
    }
}
